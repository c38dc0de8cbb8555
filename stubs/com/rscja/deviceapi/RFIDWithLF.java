// Stand-in for the handheld vendor's SDK (com.rscja.deviceapi.RFIDWithLF): the handheld's built-in
// LF (134.2 kHz) animal-tag reader. There is no reader here: a test or a run puts a tag in front
// of it with RFIDWithLF.feed(new AnimalEntity(nationalId, countryCode, 0, 0, 0)); the next
// readAnimalTags on an initialised reader returns it (one tag per read, in the order fed), and
// returns null when no tag is there, as the reader does when nothing is in range. free() closes
// the reader until the next init().
package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.AnimalEntity;
import com.rscja.deviceapi.exception.ConfigurationException;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RFIDWithLF {

    private static RFIDWithLF instance;
    private static final Queue<AnimalEntity> tags = new ConcurrentLinkedQueue<>();
    private volatile boolean opened = false;

    private RFIDWithLF() {
    }

    public static synchronized RFIDWithLF getInstance() throws ConfigurationException {
        if (instance == null) instance = new RFIDWithLF();
        return instance;
    }

    /** Puts a tag in front of the reader. */
    public static void feed(AnimalEntity tag) {
        tags.add(tag);
    }

    public boolean init() {
        opened = true;
        return true;
    }

    public boolean free() {
        opened = false;
        return true;
    }

    /** Reads the tag in front of the reader, or null; tagType is the vendor's tag-type code. */
    public AnimalEntity readAnimalTags(int tagType) {
        return opened ? tags.poll() : null;
    }
}
