package edu.eltaria.nkoranteng.OODesign.strategyGames;

import java.util.List;

/**
 * A game position that a strategy-game engine drives: it plays, lists, scores and undoes moves.
 */
public interface Board {
    /**
     * Returns a blank move of this board's own type, to be filled by fromString or read.
     */
    Move createMove();

    void applyMove(Move m);

    List<? extends Move> getValidMoves();

    int getValue();

    List<? extends Move> getMoveHistory();

    int getCurrentPlayer();

    void undoMove();
}
