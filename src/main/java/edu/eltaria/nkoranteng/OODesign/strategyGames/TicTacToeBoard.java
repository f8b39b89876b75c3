/*
 * Models a 3x3 tic-tac-toe board for game search. Cells hold the mark of the player who took them:
 * 1 for the first player, -1 for the second, and 0 for empty. The side to move flips by negation.
 * applyMove and undoMove push and pop moveHistory, so a search can step forward and back. getValue
 * scores terminal and in-progress positions. Moves round-trip through one packed byte or 1-based
 * "row,col" text.
 */
package edu.eltaria.nkoranteng.OODesign.strategyGames;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicTacToeBoard implements Board, Serializable {
	/**
	 * The two marks are opposite signs so that summing a line shows who owns it: a total of 3 or
	 * -3 means one player holds all three cells.
	 */
	public static final int PLAYER_0 = 1;
	public static final int PLAYER_1 = -1;

	/**
	 * WIN is far above any heuristic score, which can reach at most 8 because there are only eight
	 * lines.
	 */
	public static final int WIN = 1000000;

    static final int SIZE = 3;

    public class TicTacToeMove implements Move, Serializable {
        private static final long serialVersionUID = 1L;
		public int x,y;

        public TicTacToeMove() {
            x = -1;
            y = -1;
        }

        public TicTacToeMove(TicTacToeMove m) {
            x = m.x;
            y = m.y;
        }

        public TicTacToeMove(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /**
         * x goes in the high four bits and y in the low four, so the move (1,2) becomes 0x12,
         * which is 18. read() splits the byte back the same way.
         */
        public void write(OutputStream os) throws IOException {
            // pack the move into a single byte
            os.write((x << 4) | y);
        }

        public void read(InputStream is) throws IOException {
            // unpack the move from the single byte written by write()
            int packed = is.read();
            if (packed < 0) throw new EOFException("No move to read");
            x = (packed >> 4);
            y = (packed & 0x0F);
        }

        /**
         * Text "2,3" becomes x=1, y=2. A non-numeric part makes Integer.parseInt throw
         * NumberFormatException rather than IOException.
         */
        public void fromString(String s) throws IOException {
            // read a string representing the move
            String[] parts = s.split(",");
            if (parts.length != 2) {
                throw new IOException("Invalid Move String");
            }

            // The text is 1-based, as toString() writes it.
            int tempRow = Integer.parseInt(parts[0]) - 1;
            int tempCol = Integer.parseInt(parts[1]) - 1;
            
            if (tempRow < 0 || tempRow >= SIZE || tempCol < 0 || tempCol >= SIZE) {
            	throw new IOException("Move out of bounds");
            }
            
            x = tempRow;
            y = tempCol;
        }

        @Override
        public String toString() {
            // represent the move as a string
            return (x+1) + "," + (y+1);
        }

        @Override
        public int compareTo(Move m) {
            TicTacToeMove other = (TicTacToeMove) m;
            if(x == other.x) return y - other.y;
            return x - other.x;
        }
    }

    public class InvalidMoveException extends Exception {
        public InvalidMoveException(String message) {
            super(message);
        }
    }

    public int[][] board;
    public int player;
    public List<TicTacToeMove> moveHistory;
    public int moves;

    public TicTacToeBoard() {
        board = new int[SIZE][SIZE];
        player = PLAYER_0;
        moveHistory = new ArrayList<TicTacToeMove>();
        moves = 0;
    }

    public Move createMove() {
        return new TicTacToeMove();
    }

    /**
     * An occupied cell only prints a stack trace and returns. The board, player, history and count
     * are left untouched, so undoMove stays in step.
     */
    public void applyMove(Move m) {
        TicTacToeMove move = (TicTacToeMove) m;
        if(board[move.x][move.y] != 0)
			try {
				throw new InvalidMoveException("Invalid move");
			} catch (InvalidMoveException e) {
				e.printStackTrace();
				return;
			}
        board[move.x][move.y] = player;
        // The current player's mark is stored first, then the turn passes to the opponent.
        player = -player;
        moveHistory.add(move);
        moves++;
    }
    

	public List<? extends Move> getValidMoves() {
        List<TicTacToeMove> validMoves = new ArrayList<TicTacToeMove>();
        for(int x = 0; x < SIZE; x++) {
            for(int y = 0; y < SIZE; y++) {
                if(board[x][y] == 0) {
                    validMoves.add(new TicTacToeMove(x,y));
                }
            }
        }
        // Once a line is complete, no moves are offered, so a search treats a won position as
        // terminal.
        if (getValue() == WIN || getValue() == -WIN)
        	validMoves.clear();
        return validMoves;
    }

	/**
	 * Sums every row, column and both diagonals in one pass. A full line returns ±WIN, and the
	 * diagonals are checked before rows and columns. With all nine cells filled and no line, the
	 * result is 0. Otherwise each line totalling ±2 (two marks and one empty cell) adds ±1.
	 * Example: X at (0,0) and (0,1), O at (1,1): row 0 sums to 2, diag1 = 1 - 1 + 0 = 0, diag2 =
	 * -1, so the value is 1.
	 */
	public int getValue() {
		int[] rowTotals = new int[SIZE];
		int[] colTotals = new int[SIZE];
		
		int diag1 = 0;
		int diag2 = 0;

        for(int x = 0; x < SIZE; x++) {
            for(int y = 0; y < SIZE; y++) {
        		rowTotals[x] += board[x][y];
        		colTotals[y] += board[x][y];
        		if (x == y)
        			diag1 += board[x][y];
        		if (x+y == (SIZE-1))
        			diag2 += board[x][y];
            }
        }
        
        if (diag1 == SIZE || diag2 == SIZE)
        	return WIN;
        
        if (diag1 == -SIZE || diag2 == -SIZE)
        	return -WIN;
        
        for (int i = 0; i<SIZE; i++ ){
        	if (rowTotals[i]==SIZE || colTotals[i]==SIZE)
        		return WIN;
        	if (rowTotals[i]==-SIZE || colTotals[i]==-SIZE)
        		return -WIN;
        }
        
        // The draw test trusts the moves counter to equal the number of filled cells.
        if (moves == SIZE*SIZE)
        	return 0;
        
        int value = 0;

        for (int k = 0; k<SIZE; k++ ){
        	if (rowTotals[k]==(SIZE-1))
        		value = value + 1;
        	if (rowTotals[k]==-(SIZE-1))
        		value = value - 1;
        	if (colTotals[k]==(SIZE-1))
        		value = value + 1;
        	if (colTotals[k]==-(SIZE-1))
        		value = value - 1;
        }
        
        if (diag1 == (SIZE-1))
        	value = value + 1;
        if (diag1 == -(SIZE-1))
        	value = value - 1;
        if (diag2 == (SIZE-1))
        	value = value + 1;
        if (diag2 == -(SIZE-1))
        	value = value - 1;
        return value;
	}

    /**
     * Returns the live list, so changes made by a caller also change what undoMove pops.
     */
    public List<? extends Move> getMoveHistory() {
        return moveHistory;
    }

    public int getCurrentPlayer() {
    	return player;
    }


    /**
     * Reverses the latest applyMove by clearing its cell, handing the turn back and decrementing
     * moves. It does nothing when the history is empty.
     */
    public void undoMove() {
        if(moveHistory.size() > 0) {
            TicTacToeMove lastMove = moveHistory.remove(moveHistory.size() - 1);
            board[lastMove.x][lastMove.y] = 0;
            player = -player;
            moves--;
        }
    }

    /**
     * Draws X for the first player, O for the second and a space for empty cells, with "|" between
     * columns and a dashed line between rows.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for(int x = 0; x < SIZE; x++) {
            for(int y = 0; y < SIZE; y++) {
                if(board[x][y] == PLAYER_0) {
                    sb.append("X");
                } else if(board[x][y] == PLAYER_1) {
                    sb.append("O");
                } else {
                    sb.append(" ");
                }
                if (y < SIZE-1) {
                    sb.append("|");
                }
            }
            if (x < SIZE-1) {
                sb.append("\n-----\n");
            }
        }
        return sb.toString();
    }

}
