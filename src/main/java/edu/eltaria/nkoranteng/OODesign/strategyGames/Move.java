package edu.eltaria.nkoranteng.OODesign.strategyGames;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One move on a Board, readable and writable as bytes and as text, and ordered against other moves.
 */
public interface Move extends Comparable<Move> {
    void write(OutputStream os) throws IOException;

    void read(InputStream is) throws IOException;

    /**
     * Takes the text form that toString prints, so printed moves can be fed back in.
     */
    void fromString(String s) throws IOException;
}
