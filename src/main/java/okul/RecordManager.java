/*
 * Wraps one named MIDP record store and converts between Strings and record bytes. open must be
 * called before isEmpty, addRecord, getRecord or setRecord, since they all use the store it sets.
 * close releases the store and can be called any number of times. Strings are stored in the
 * platform's default encoding.
 */
package okul;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

 /* This class is intended to manage a single record store */

 public class RecordManager { 

  public String recordName;
  private RecordStore recordStore = null;

  public RecordManager(String rname) { 
   recordName = rname;
  }

  public void open() throws RecordStoreException 
  {
     // Passing true creates the store if it does not exist yet.
     this.recordStore = RecordStore.openRecordStore(recordName, true);
  }

  public void close() throws RecordStoreException
  {
    if (this.recordStore != null)
    {
        this.recordStore.closeRecordStore();
        // Clearing the field turns a second close into a no-op.
        this.recordStore = null;
    }
  }


  public boolean isEmpty() throws RecordStoreException
  {
    if(this.recordStore.getNumRecords() == 0) return true;

    return false;
  }


  public int addRecord(String record) throws RecordStoreException
  {
    int recordId = 0;
       // Null and empty strings are stored as an empty record, which getRecord reads back as "".
       if((record != null) && (record.length() != 0))
       {
           byte[] bytes = record.getBytes();
           // Returns the id the store assigns to the new record.
           recordId = this.recordStore.addRecord(bytes,0,bytes.length);
       }
       else
       {
           recordId = this.recordStore.addRecord(null,0,0);
       }

       return recordId;
  }


  public String getRecord(int recordId) throws RecordStoreException
  {
    String outRecord = "";
    byte[] bytes = this.recordStore.getRecord(recordId);
    // An empty record may come back as null or as a zero-length array; both map to "".
    if((bytes == null) || (bytes.length == 0))
    {
        outRecord = "";
    }
    else
    {
        outRecord = new String(bytes);
    }

    return outRecord;
  }


  public void setRecord(int recordId, String record ) throws RecordStoreException
  {
    byte[] bytes = record.getBytes();
    this.recordStore.setRecord(recordId,bytes,0,bytes.length);
  }
}
