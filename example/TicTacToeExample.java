/*
 * Builds an empty TicTacToeBoard, reads each argument into a fresh Move from that board and
 * applies it, then prints the board, its value, the player to move, the move history and the
 * remaining valid moves.
 */
import java.io.IOException;

import edu.eltaria.nkoranteng.OODesign.strategyGames.Board;
import edu.eltaria.nkoranteng.OODesign.strategyGames.Move;
import edu.eltaria.nkoranteng.OODesign.strategyGames.TicTacToeBoard;

/**
 * Plays the moves given as arguments ("row,col", 1-based) and prints the resulting position.
 */
public class TicTacToeExample {
    public static void main(String[] args) {
        Board board = new TicTacToeBoard();
        for (String arg : args) {
            Move move = board.createMove();
            try {
                move.fromString(arg);
            } catch (IOException | NumberFormatException e) {
                System.out.println(arg + ": " + e.getMessage());
                // A malformed argument is reported and skipped, so its partly parsed move is never
                // applied and later arguments still play.
                continue;
            }
            board.applyMove(move);
        }
        System.out.println(board);
        System.out.println("value: " + board.getValue());
        System.out.println("player to move: " + board.getCurrentPlayer());
        System.out.println("history: " + board.getMoveHistory());
        System.out.println("valid moves: " + board.getValidMoves());
    }
}
