/*
 * Uploads records that the event store's record store keeps as text files. Each trigger first
 * calls flush on the record store, then, on the upload executor, reads every listed file in full,
 * sends its lines as one batch through EventUploader.sendTextRecords and deletes the file only
 * when that call reports success. With a count threshold of 1 it fires as soon as any file exists,
 * in addition to the interval.
 */
package com.zennora.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlushTrigger implements CountableTriggerable, DelayableTriggerable {

	private long lastTime = -1;
	private EventStore eventStore;
	private Context context;

	public FlushTrigger(Context context) {
		this.context = context;
		eventStore = EventStore.getInstance(context);
	}

	@Override
	public void onTrigger(TriggerManager.TriggerPolicy policy) {
		eventStore.getRecordStore().flush();
		// Marks when the flush ran, before the background upload finishes or even starts.
		lastTime = System.currentTimeMillis();
		UploadExecutor.submit(new Task() {
			@Override
			public void runTask() {
                List<RecordFile> recordFiles = eventStore.getRecordStore().listFiles();
                for (RecordFile recordFile : recordFiles) {
                    List<String> records = new ArrayList<String>();
                    Iterator<String> iterator = recordFile.readLines();
                    while (iterator.hasNext()) {
                        String record = iterator.next();
                        records.add(record);
                    }
                    if (EventUploader.sendTextRecords(records, context)) {
                        // A file whose send failed stays and is read again on a later trigger;
                        // records accepted in the last successful batch are then filtered out by
                        // seq.
                        recordFile.delete();
                    }
                }
			}
		});
	}

	@Override
	public int getPendingCount() {
		return eventStore.getRecordStore().listFiles().size();
	}

	@Override
	public int getCountThreshold() {
		return 1;
	}

	@Override
	public long getLastTriggerTime() {
		return lastTime;
	}

	@Override
	public long getTriggerInterval() {
		return AgentSettings.getEventIntervalMillis();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
