/*
 * Tests TicTacToeBoard only through the Board and Move interfaces, the way an engine would use it:
 * each move comes from createMove, is filled by fromString with 1-based "row,col" text, and is
 * applied in turn, with X (PLAYER_0) moving first. The tests cover turn order and refusal of taken
 * cells, valid moves, scoring, undo, move parsing, the one-byte and sort forms of moves, and Java
 * serialization of a whole board.
 */
package edu.eltaria.nkoranteng.OODesign.strategyGames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class TicTacToeBoardTest {
    /**
     * The nine cells in row-major order, as an empty board lists its valid moves and as a sorted
     * full set of moves prints.
     */
    private static final String ALL_CELLS = "[1,1, 1,2, 1,3, 2,1, 2,2, 2,3, 3,1, 3,2, 3,3]";

    /** Plays each 1-based "row,col" in turn, as a game engine does through Board and Move. */
    private static Board play(String... moves) throws IOException {
        Board board = new TicTacToeBoard();
        for (String s : moves) {
            Move move = board.createMove();
            move.fromString(s);
            board.applyMove(move);
        }
        return board;
    }

    @Test
    void playAlternatesPlayersKeepsHistoryAndDrawsTheGrid() throws IOException {
        // After X at 1,1, O at 2,2 and X at 1,3 it is O's turn, so PLAYER_1 after the refused move
        // shows the turn did not pass.
        Board board = play("1,1", "2,2", "1,3");
        // A move on a taken cell is refused: no mark, turn or history changes.
        Move taken = board.createMove();
        taken.fromString("2,2");
        board.applyMove(taken);
        assertEquals(TicTacToeBoard.PLAYER_1, board.getCurrentPlayer());
        assertEquals("[1,1, 2,2, 1,3]", board.getMoveHistory().toString());
        // Rows are joined by dashed lines and cells split by bars, with a space for an empty cell.
        assertEquals("X| |X\n-----\n |O| \n-----\n | | ", board.toString());
    }

    @Test
    void validMovesAreTheEmptyCellsUntilALineIsComplete() throws IOException {
        assertEquals(ALL_CELLS, play().getValidMoves().toString());
        assertEquals("[1,1, 1,3, 2,1, 2,3, 3,1, 3,2, 3,3]", play("1,2", "2,2").getValidMoves().toString());
        // X completes the top row on its third move, so no moves are listed even though four cells
        // are still empty.
        assertEquals(List.of(), play("1,1", "2,1", "1,2", "2,2", "1,3").getValidMoves());
    }

    @Test
    void valueScoresWinsDrawsAndOpenTwos() throws IOException {
        // There is one line of each kind: X's top row and main diagonal score +WIN, and O's middle
        // column and anti-diagonal score -WIN.
        assertEquals(TicTacToeBoard.WIN, play("1,1", "2,1", "1,2", "2,2", "1,3").getValue());
        assertEquals(-TicTacToeBoard.WIN, play("1,1", "1,2", "2,1", "2,2", "3,3", "3,2").getValue());
        assertEquals(TicTacToeBoard.WIN, play("1,1", "1,2", "2,2", "1,3", "3,3").getValue());
        assertEquals(-TicTacToeBoard.WIN, play("1,1", "1,3", "1,2", "2,2", "3,3", "3,1").getValue());
        // A full board with no three in a row scores 0, and no open twos are left because every
        // cell is taken.
        assertEquals(0, play("1,1", "1,2", "1,3", "2,2", "2,1", "2,3", "3,2", "3,1", "3,3").getValue());
        // X,X,empty on the top row counts +1.
        assertEquals(1, play("1,1", "2,2", "1,2").getValue());
        // O blocks it: X,X,O counts nothing, and O's two on the other diagonal count -1.
        assertEquals(-1, play("1,1", "2,2", "1,2", "1,3").getValue());
    }

    @Test
    void undoEmptiesTheCellAndHandsTheTurnBack() throws IOException {
        Board board = play("1,1", "2,2");
        board.undoMove();
        assertEquals(TicTacToeBoard.PLAYER_1, board.getCurrentPlayer());
        assertEquals("[1,1]", board.getMoveHistory().toString());
        // Undo removes O at 2,2, so eight cells are empty again.
        assertEquals(8, board.getValidMoves().size());

        Board fresh = play();
        // Undo with no history is expected to leave the board unchanged rather than throw.
        fresh.undoMove();
        assertEquals(TicTacToeBoard.PLAYER_0, fresh.getCurrentPlayer());
        assertEquals(ALL_CELLS, fresh.getValidMoves().toString());
    }

    @Test
    void moveReadsTheOneBasedTextItPrints() throws IOException {
        TicTacToeBoard.TicTacToeMove move = (TicTacToeBoard.TicTacToeMove) new TicTacToeBoard().createMove();
        move.fromString("3,2");
        // The fields are 0-based: row 3 becomes x=2 and column 2 becomes y=1, and toString adds
        // the 1 back.
        assertEquals(2, move.x);
        assertEquals(1, move.y);
        assertEquals("3,2", move.toString());
        // Out-of-range numbers and wrong part counts throw IOException, and each failure must keep
        // the previous value.
        for (String bad : new String[] {"0,1", "4,1", "1", "1,2,0"}) {
            assertThrows(IOException.class, () -> move.fromString(bad), bad);
            assertEquals("3,2", move.toString(), bad);
        }
        // A non-numeric part surfaces as NumberFormatException, which is why the example catches
        // both exceptions.
        assertThrows(NumberFormatException.class, () -> move.fromString("a,1"));
    }

    @Test
    void moveRoundTripsThroughOneByte() throws IOException {
        Board board = new TicTacToeBoard();
        Move move = board.createMove();
        move.fromString("3,2");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        move.write(out);
        // The whole cell fits in one byte, and reading from an empty stream throws EOFException.
        assertEquals(1, out.size());
        Move back = board.createMove();
        back.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("3,2", back.toString());
        assertThrows(EOFException.class, () -> back.read(new ByteArrayInputStream(new byte[0])));
    }

    @Test
    void movesSortRowMajor() throws IOException {
        List<Move> moves = new ArrayList<>(play().getValidMoves());
        // The fixed seed makes the shuffle repeatable, and compareTo must restore row-major order,
        // row first and then column.
        Collections.shuffle(moves, new Random(1));
        Collections.sort(moves);
        assertEquals(ALL_CELLS, moves.toString());
    }

    @Test
    void savedBoardRestoresAndPlaysOn() throws Exception {
        Board board = play("1,1", "2,2", "3,3");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeObject needs the board and everything it references to be Serializable.
        try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
            oos.writeObject(board);
        }
        Board copy;
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            copy = (Board) ois.readObject();
        }
        assertEquals(TicTacToeBoard.PLAYER_1, copy.getCurrentPlayer());
        assertEquals("[1,1, 2,2, 3,3]", copy.getMoveHistory().toString());

        Move move = copy.createMove();
        move.fromString("1,3");
        copy.applyMove(move);
        // The copy keeps its cells and its turn: O plays 1,3 and the turn passes back to PLAYER_0.
        assertEquals("X| |O\n-----\n |O| \n-----\n | |X", copy.toString());
        assertEquals(TicTacToeBoard.PLAYER_0, copy.getCurrentPlayer());
    }
}
