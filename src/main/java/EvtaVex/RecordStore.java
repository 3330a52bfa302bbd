package EvtaVex;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStoreException;

/**
 * The game's save store. Only record 1 is used; it always exists, so callers can overwrite it
 * with store.setRecord(1, ...). A fresh record 1 holds the int 0, which reads as "no save".
 */
public final class RecordStore {
    private static final String NAME = "EvtaVexMall";

    /** The open MIDP store, or null if it could not be opened. */
    public javax.microedition.rms.RecordStore store;

    public RecordStore() {
        try {
            this.store = javax.microedition.rms.RecordStore.openRecordStore(NAME, true);
            if (this.store.getNumRecords() == 0) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeInt(0);
                dos.close();
                byte[] data = baos.toByteArray();
                this.store.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
            System.out.println("RMS open Err");
        }
    }

    /** Returns a copy of the record's bytes. */
    public byte[] read(int recordId) throws RecordStoreException {
        return this.store.getRecord(recordId);
    }
}
