/*
 * Runs the transfer screen for one peer session, either as sender or receiver, and keeps its size
 * counter, elapsed timer, connection label and saved history in step with transfer events. Other
 * components report progress, completion, errors, cancellation, retries and disconnection as local
 * broadcasts, and transferReceiver handles each one by reading or changing the shared
 * TransferRecordStore.records list. Files picked in FileSelector, or handed over in a broadcast,
 * become MessageRecord entries that are added to that list and passed to SocketService for
 * sending. Some selections can instead open a delayed dialog first. finish() tears the session
 * down on a background thread, and onDestroy reports per-record results to analytics and then
 * empties the shared list.
 */
package com.share.masterkey.android.transfer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvodor.log.DebugLog;
import com.google.gson.Gson;
import com.elbebex.core.KeyValueStore;
import com.share.analytics.Analytics;
import com.share.config.TransferConfig;
import com.share.files.util.FileType;
import com.share.core.files.TransferRecordStore;
import com.share.masterkey.android.R;
import com.share.masterkey.android.apps.AppStatManager;
import com.share.masterkey.android.common.BackgroundExecutor;
import com.share.masterkey.android.common.LocalBroadcasts;
import static com.share.masterkey.android.diagnostics.DeviceInfo.isThrottled;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.common2.DateUtils2;
import com.share.masterkey.android.common2.RecordStore;
import com.share.masterkey.android.common2.SdkPreferences;
import com.share.masterkey.android.common2.StorageUtils;
import com.share.masterkey.android.common2.StringUtils;
import com.share.masterkey.android.common2.ToastUtils;
import com.share.masterkey.android.common2.WifiHelper;
import com.share.masterkey.android.common2.WifiHotspotManager;
import com.share.masterkey.android.newui.HotspotControl;
import com.share.masterkey.android.select.FileSelector;
import com.share.masterkey.android.select.SelectedFileLayout;
import com.share.masterkey.android.select.model.FileInfoBean;
import com.share.masterkey.android.transfer.fileserver.FileServerManager;
import com.share.masterkey.android.transfer.protocol.ShareAppInfo;
import com.share.masterkey.android.transfer.ui.TransferFragment;
import com.share.masterkey.android.ui.common.BaseActivity;
import com.share.masterkey.android.ui.view.DebouncedClickListener;
import com.share.masterkey.android.ui.view.DisconnectDialog;
import com.share.masterkey.android.ui.view.MessageDialog;
import com.share.masterkey.android.ui.view.NearbyUpgradeDialog;
import com.share.masterkey.android.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewTransferActivity extends BaseActivity {
	
	private TextView sizeView;
	private TextView nearbyDeviceView;
	private TextView connectionStatusView;
	/**
	 * Shown elapsed time. It is started when any record reaches status 1 or 2, and stopped by
	 * updateTimer once none remain.
	 */
	private ElapsedTimer timer;
	private DisconnectDialog exitDialog;
	private FileSelector fileSelector;
	/**
	 * True when the launching intent's "type" extra is 0 or missing. It picks the analytics role
	 * and whether the wait-file-list broadcast is handled.
	 */
	private boolean isSender;
	/**
	 * Set when an error finds too little free storage for the unfinished bytes, which also turns
	 * TransferConfig2 off. A later start event clears it and turns it back on once there is room.
	 */
	private boolean noSpaceWarned;
	private SocketService socketService;
	private TextView selectButton;

	/**
	 * Byte count last shown in sizeView. It is only updated when the computed sum is non-zero.
	 */
	private long transferredSize = 0;
	/**
	 * Running total read from preferences at creation. Each progress or end event writes baseSize
	 * plus this session's bytes back, so the stored total carries across sessions.
	 */
	private long baseSize = 0;

	/**
	 * Records this activity has already appended to the saved history, gathered on each
	 * transfer-end event.
	 */
	private ArrayList<MessageRecord> savedRecords = new ArrayList<>();
	/**
	 * Reused buffer holding the latest selection. It is cleared and refilled on each pick or
	 * wait-file-list broadcast before being split into ordinary and flagged files.
	 */
	ArrayList<FileInfoBean> selectedFiles = new ArrayList<>();
	/**
	 * Set when the delayed dialog in handleSelectedFiles is shown. Later selections then skip the
	 * dialog and go straight to sendFileList.
	 */
	boolean dynamicDialogShown = false;
	/**
	 * Set by the offline broadcast. After that, showExitDialog finishes at once instead of asking.
	 */
	private boolean offline = false;
	/**
	 * Dispatches on the action string. Each branch reads the shared record list directly on the
	 * main thread.
	 */
	private BroadcastReceiver transferReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("action.update.transfer".equals(intent.getAction())) {
				// Status 3 records count in full, and others count by their percent. Example:
				// 10,000,000 bytes at status 3 plus 2,000,000 at 40% gives 10,800,000 bytes, shown
				// as about 10.3 MB.
				long receivedBytes = 0;
				for (MessageRecord record : TransferRecordStore.records) {
					if (record.getStatus() == 3) {
						receivedBytes += record.getLength();
					} else {
						receivedBytes += (record.getLength() * record.getPercent()) / 100;
					}
				}
				// A zero sum leaves the previous size text in place rather than resetting it to
				// zero.
				if (receivedBytes != 0) {
					transferredSize = receivedBytes;
					sizeView.setText(StringUtils.formatDecimal(
							receivedBytes * 1.0 / 1024.0 / 1024.0));
				}
				SdkPreferences.setLastTransTotal(NewTransferActivity.this, baseSize + receivedBytes);

				// Progress events can arrive before any start event, so the timer is also started
				// here if a record is at status 1 or 2.
				if (timer.isStopped()) {
					// there are running records?
					boolean startNow = false;

					for (MessageRecord record : TransferRecordStore.records) {
						if (record.getStatus() == 2
								|| record.getStatus() == 1) {
							startNow = true;
							break;
						}
					}
					if (startNow) {
						timer.start();
					}
				}

			} else if ("action_transfer_start".equals(intent.getAction())) {
				ShareLog.debug("TransAction", "ACTION_TRANSFER_START");
				boolean shouldStart = false;
				for (MessageRecord record : TransferRecordStore.records) {
					if (record.getStatus() == 2
							|| record.getStatus() == 1) {
						shouldStart = true;
						break;
					}
				}
				if (shouldStart) {
					timer.start();
				}

				// Recovery check. The warning is lifted once free storage exceeds the bytes still
				// to arrive.
				if (noSpaceWarned) {
					long availableSpace = StorageUtils.getAvailableExternalBytes();
					long pendingLength = 0;

					for (MessageRecord record : TransferRecordStore.records) {
						if (record.getStatus() != 3) {
							int progress = record.getPercent();
							// Unfinished bytes per record. Example: 1,000 bytes at 40% adds (100 -
							// 40) * 1000 / 100 = 600.
							pendingLength += (100 - progress) * record.getLength() / 100;
						}
					}

					// Requiring pendingLength > 0 means an empty list or all-status-3 list does
					// not clear the warning here.
					if (pendingLength > 0 && availableSpace > pendingLength) {
						noSpaceWarned = false;
						TransferConfig2.setEnabled(true);
					}
				}

			} else if ("action_transfer_end".equals(intent.getAction())) {
				updateTimer();
				// Newly finished records are status 3 entries not yet marked saved. Marking them
				// saved keeps the next end event from appending them to history again.
				List<MessageRecord> recordList = new ArrayList<>();
				for (MessageRecord record : TransferRecordStore.records) {
					if (record.getStatus() == 3
							&& !record.isSaved()) {
						recordList.add(record);
						record.setSaved(true);
					}
				}

				savedRecords.addAll(recordList);
				if (!recordList.isEmpty()) {
					try {
						// Loads the stored history, appends the new records and writes the whole
						// list back as JSON. Any failure is only logged, so the new records then
						// stay out of history even though they are already marked saved.
						List<MessageRecord> history = RecordStore.loadRecords(NewTransferActivity.this);
						history.addAll(recordList);
						SdkPreferences.setLastReceiveList(NewTransferActivity.this, new Gson().toJson(history));
					} catch (Exception e) {
						DebugLog.error(e);
					}
				}

				// Same progress sum as the update branch. It is recomputed here so the stored
				// total includes the records that just finished.
				long finishedBytes = 0;
				for (MessageRecord record : TransferRecordStore.records) {
					if (record.getStatus() == 3) {
						finishedBytes += record.getLength();
					} else {
						finishedBytes += (record.getLength() * record.getPercent()) / 100;
					}
				}
				SdkPreferences.setLastTransTotal(NewTransferActivity.this, baseSize + finishedBytes);
				LocalBroadcasts.sendBroadcast2(new Intent("action_record_changed"));
				ShareLog.debug("TransAction", "ACTION_TRANSFER_END");

			} else if ("action_transfer_error".equals(intent.getAction())) {
				updateTimer();
				ShareLog.debug("TransAction", "ACTION_TRANSFER_ERROR");

				// Only warns once. While noSpaceWarned is set, further errors skip the storage
				// check.
				if (!noSpaceWarned) {
					long availableSpace = StorageUtils.getAvailableExternalBytes();
					long pendingLength = 0;
					for (MessageRecord record : TransferRecordStore.records) {
						if (record.getStatus() != 3) {
							int progress = record.getPercent();
							pendingLength += (100 - progress) * record.getLength() / 100;
						}
					}

					// The warning fires only when both numbers are positive and free space does
					// not cover the remainder. Example: 500 bytes free against 600 pending
					// triggers it, and 0 bytes free does not.
					if (availableSpace > 0 && pendingLength > 0 && availableSpace <= pendingLength) {
						ToastUtils.showShortToast(R.string.no_enough_space_left);
						noSpaceWarned = true;
						TransferConfig2.setEnabled(false);
					}
				}
			} else if ("action_transfer_try_cancel".equals(intent.getAction())) {
				// A missing or empty id ends handling here, so the timer is not rechecked.
				String toRecordId = intent.getStringExtra("recordId");
				if (TextUtils.isEmpty(toRecordId)) {
					return;
				}

				// "all" goes over every record in the store, setting waiting and running ones to
				// status 4. Otherwise one record is set to status 4. Each side is closed: downloads
				// for transfer type 1, and the file server entry for any other type.
				if (toRecordId.equals("all")) {
					for (MessageRecord record : TransferRecordStore.getRecords()) {
						if (record.getStatus() == 1 || record.getStatus() == 2) {
							record.setStatus(4);
						}
						SocketService.sendRecord(record);

						// Transfer type 1 records are cancelled through FileDownloader. Every
						// other type has its file server entry closed.
						if (record.getTransferType() == 1) {
							FileDownloader.getInstance().cancelDownloads(record.getRecordId());
						} else {
							FileServerManager.getInstance().closeRecord(record.getRecordId());
						}
					}
				} else {
					// updateStatus returns the matching record, and the cancel steps below run
					// only when one was found.
					MessageRecord record = TransferRecordStore.updateStatus(toRecordId, 4);

					SocketService.sendRecord(record);

					if (record != null) {
						if (record.getTransferType() == 1) {
							FileDownloader.getInstance().cancelDownloads(record.getRecordId());
						} else {
							FileServerManager.getInstance().closeRecord(record.getRecordId());
						}
					}
				}

				// Cancelling may leave no record at status 1 or 2, so the timer is rechecked.
				updateTimer();
				ShareLog.debug("TransAction", "ACTION_TRANSFER_TRY_CANCEL=> recordId=>" + toRecordId);
			} else if ("action_transfer_canceled".equals(intent.getAction())) {
				// Cancellation reported by the other side. Unlike try-cancel, nothing is sent back
				// over the socket.
				String fromRecordId = intent.getStringExtra("recordId");
				if (!TextUtils.isEmpty(fromRecordId)) {
					ShareLog.debug("Tavin","transfer ACTION_TRANSFER_CANCELED recordId:" + fromRecordId);
					MessageRecord record = TransferRecordStore.updateStatus(fromRecordId, 4);
					if (record != null) {
						if (record.getTransferType() == 1) {
							FileDownloader.getInstance().cancelDownloads(record.getRecordId());
						} else {
							FileServerManager.getInstance().closeRecord(record.getRecordId());
						}
					}
					updateTimer();
				}

				ShareLog.debug("TransAction", "ACTION_TRANSFER_CANCELED");
			}
			else if ("action_offline".equals(intent.getAction())) {
				// Offline ends the session for this screen. Pending content records are taken, the
				// timer stops, and the select button becomes an exit button that calls finish.
				ToastUtils.showLongToast(getResources().getString(R.string.transfer_offline));

				TransferRecordStore.getRecords();
				ContentRecordManager.getInstance().takePendingRecords();
				timer.stop();
				offline = true;
				connectionStatusView.setText(getResources().getString(R.string.connection_offline_tips));
				connectionStatusView.setActivated(false);
				selectButton.setText(R.string.transfer_exit);
				selectButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}else if("action_send_wait_file_list".equals(intent.getAction())){
				// Only registered for the sender. It carries the file list the service was asked
				// for in onServiceConnected.
				ArrayList<FileInfoBean> tempSelectedFiles = intent.getParcelableArrayListExtra("send_file_list");
				if(tempSelectedFiles != null) {
					selectedFiles.clear();
					selectedFiles.addAll(tempSelectedFiles);
					boolean dynamicDialogShowing = false;
					List<FileInfoBean> systemSelectedFiles = getSystemSelectedFiles(selectedFiles);
					// Flagged files, meaning those whose isSelected() is true, take the dialog
					// path only when the peer info exists and is releasable or has no dynamic app.
					// Otherwise every file is sent at once.
					if (!systemSelectedFiles.isEmpty() && DeviceInfo.getCallback() != null
							&& (DeviceInfo.getCallback().isReleasable() || !DeviceInfo.getCallback().hasDynamicApp())) {
						dynamicDialogShowing = handleSelectedFiles(selectedFiles, systemSelectedFiles);
					} else {
						ArrayList<MessageRecord> records = new ArrayList<>();
						for (FileInfoBean bean : selectedFiles) {
							// Entries whose package name contains this fixed string are dropped
							// and never sent.
							if(!TextUtils.isEmpty(bean.getPackageName()) && bean.getPackageName().contains("com.lenovo.anyshare")){
								continue;
							}
							records.add(bean.toMessageRecord());
						}
						addAndSend(records);
					}

					// The upgrade dialog is only considered when no flagged-file dialog was
					// scheduled, so two dialogs are not queued together.
					if (!dynamicDialogShowing) {
						final ShareAppInfo dc2 = DeviceInfo.getCallback();
						// The dialog needs the peer to report that an upgrade is required and the
						// config to allow it. The date stored below is written when it is shown.
						if (dc2 != null && dc2.isUpgradeRequired() && TransferConfig.getInstance().shouldShowDialog()) {
							NearbyUpgradeDialog dialog = new NearbyUpgradeDialog(NewTransferActivity.this);
							dialog.setPositiveClickListener(new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Analytics.onEvent("hw_file_sharing_updial_cl",
											new String[]{"action"}, new String[]{"1"});
									// Positive choice sends this app's own package to the peer as
									// a new record.
									FileInfoBean infoBean = AppStatManager.toFileInfo(getApplicationInfo());
									if (infoBean != null) {
										MessageRecord record = infoBean.toMessageRecord();
										TransferRecordStore.records.add(record);
										ArrayList<MessageRecord> records = new ArrayList<>();
										records.add(record);
										SocketService.sendFiles(records, false);
									}
								}
							});
							dialog.show();
							KeyValueStore.setStringValue("upgrade_dialog_last_shown_date", DateUtils2.getCurrentDate());
							Analytics.onEvent("hw_file_sharing_updial_sh");
						}
					}
				}
			} else if ("action_transfer_retry".equals(intent.getAction())) {
				Analytics.onEvent("hw_file_sharing_retry_cl",
						new String[]{"role"}, new String[]{isSender ? "sender" : "receiver"});
				// Retry flow. A null or unknown id finds no record and does nothing.
				String toRecordId = intent.getStringExtra("recordId");
				MessageRecord record = TransferRecordStore.findRecord(toRecordId);
				if(record != null){
					// Split-app records depend on the peer's package state. Ordinary records are
					// resent unless isShareit() is true.
					if(record.isSplitApp()){
						final ShareAppInfo dc = DeviceInfo.getCallback();
						if (dc != null) {
							// When the peer matches the local package, a dynamic app allows a
							// direct resend. Without one, a dialog offers to send this app, if the
							// config enables it.
							if(dc.matchesLocalPackage()){
								if(dc.hasDynamicApp()){
									resendRecord(record);
								}else{
									if(!TransferConfig.getInstance().isSubDialEnabled()){
										return;
									}
									String msgDlg = String.format(
											getResources().getString(R.string.transfer_dynamic_app_small_ver_dialog_msg),
											getResources().getString(R.string.fast_share));
									String posDlg = getResources().getString(R.string.transfer_send_new_version);
									String title = String.format(
											getResources().getString(R.string.transfer_dynamic_app_small_ver_dialog_title),
											getResources().getString(R.string.fast_share));
									MessageDialog dialog = new MessageDialog(NewTransferActivity.this);
									dialog.setMessage(msgDlg);
									dialog.setCancelable(false);
									dialog.setTitle(title);
									dialog.setPositiveButton(posDlg, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// isThrottled() swallows rapid repeat taps, and the
											// dialog stays open for those.
											if (isThrottled()) {
												return;
											}
											dialog.dismiss();
											FileInfoBean infoBean = AppStatManager.toFileInfo(getApplicationInfo());
											if (infoBean != null) {
												MessageRecord record = infoBean.toMessageRecord();
												TransferRecordStore.records.add(record);
												ArrayList<MessageRecord> records = new ArrayList<>();
												records.add(record);
												SocketService.sendFiles(records, false);
											}
										}
									});
									dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (isThrottled()) {
												return;
											}
											dialog.dismiss();
										}
									});
									dialog.show();
								}
							}else{
								// When the peer does not match, a releasable peer or one without a
								// dynamic app gets the invite dialog. Any other peer gets a plain
								// resend.
								if(dc.isReleasable() || !dc.hasDynamicApp()){
									if(!TransferConfig.getInstance().isSubDial2Enabled()){
										return;
									}
									String msgDlg = String.format(
											getResources().getString(R.string.transfer_dynamic_app_dialog_msg),
											getResources().getString(R.string.fast_share));
									String posDlg = getResources().getString(R.string.transfer_invite);
									String title = getResources().getString(R.string.transfer_state_failed);
									MessageDialog dialog = new MessageDialog(NewTransferActivity.this);
									dialog.setMessage(msgDlg);
									dialog.setCancelable(false);
									dialog.setTitle(title);
									dialog.setPositiveButton(posDlg, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (isThrottled()) {
												return;
											}
											dialog.dismiss();
											FileInfoBean infoBean = AppStatManager.toFileInfo(getApplicationInfo());
											if (infoBean != null) {
												MessageRecord record = infoBean.toMessageRecord();
												TransferRecordStore.records.add(record);
												ArrayList<MessageRecord> records = new ArrayList<>();
												records.add(record);
												SocketService.sendFiles(records, false);
											}
										}
									});
									dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (isThrottled()) {
												return;
											}
											dialog.dismiss();
										}
									});
									dialog.show();
								}else{
									resendRecord(record);
								}
							}
						}
					}else{
						if(!record.isShareit()) {
							resendRecord(record);
						}
					}
				}

			} else if("action_send_current_app".equals(intent.getAction())){
				// Sends this app's package as a single new record, with the same steps the dialog
				// buttons use.
				FileInfoBean infoBean = AppStatManager.toFileInfo(getApplicationInfo());
				if (infoBean != null) {
					MessageRecord record = infoBean.toMessageRecord();
					TransferRecordStore.records.add(record);
					ArrayList<MessageRecord> records = new ArrayList<>();
					records.add(record);
					SocketService.sendFiles(records, false);
				}
			}
		}
	};
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is the service's LocalBinder, so the running SocketService is reached
			// directly.
			SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
			socketService = binder.getService();
			ShareLog.debug("onServiceConnected");
			// Asks for the file list as soon as the service is bound. The answer arrives as
			// action_send_wait_file_list.
			if (isSender) {
				LocalBroadcasts.sendBroadcast2(new Intent("action_require_wait_file_list"));
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			ShareLog.debug("onServiceDisconnected");
		}
	};

	/**
	 * Puts the record back to status 1 in the store and sends it alone. The true flag differs from
	 * the false used for new sends.
	 */
	private static void resendRecord(MessageRecord record) {
		TransferRecordStore.updateStatus(record.getRecordId(), 1);

		List<MessageRecord> sendList = new ArrayList<>();
		sendList.add(record);
		SocketService.sendFiles(sendList, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_trans);

		TitleBar titleBar = ((TitleBar) findViewById(R.id.titleBar));
		// initial paras
        int type = getIntent().getIntExtra("type", 0);
		// Type 0, which is also the default, makes this side the sender. The same value is passed
		// to TransferFragment.
		isSender = type == 0;

		// Each new session starts with TransferConfig2 enabled, which undoes any earlier low-space
		// disable.
		TransferConfig2.setEnabled(true);

		nearbyDeviceView = (TextView) findViewById(R.id.tv_nearby_device);
		connectionStatusView = (TextView) findViewById(R.id.tv_connection_status);
		if(DeviceInfo.getCallback() != null) {
			nearbyDeviceView.setText(DeviceInfo.getCallback().getName());
		}else{
			nearbyDeviceView.setText("");
		}
		connectionStatusView.setText(getResources().getString(R.string.connection_online_tips));
		connectionStatusView.setActivated(true);
		titleBar.setBackClickListener(new DebouncedClickListener() {
			@Override
			public void doClick(View v) {
				showExitDialog();
			}
		});

		// initial size
		baseSize = SdkPreferences.getLastTransTotal(this);
		sizeView = (TextView) findViewById(R.id.size);

		// initial elapsed timer
		timer = new ElapsedTimer((TextView) findViewById(R.id.time));

		// initial file select dialog
		fileSelector = new FileSelector();
		fileSelector.initialize();
		fileSelector.setSenderMode(isSender);
		fileSelector.setSelectListener(new FileSelector.SelectListener() {
			@Override
			public void onSelected() {
				// After a pick, flagged files may go through handleSelectedFiles while the rest
				// are sent at once. The selector is cleared either way so the next pick starts
				// empty.
				if (fileSelector != null) {
					ArrayList<FileInfoBean> tempSelectedFiles = fileSelector.getSelectedFiles();
					if (tempSelectedFiles != null) {
						selectedFiles.clear();
						selectedFiles.addAll(tempSelectedFiles);
						List<FileInfoBean> systemSelectedFiles = getSystemSelectedFiles(selectedFiles);
						if (!systemSelectedFiles.isEmpty() && DeviceInfo.getCallback() != null
								&& (DeviceInfo.getCallback().isReleasable() || !DeviceInfo.getCallback().hasDynamicApp())) {
							handleSelectedFiles(selectedFiles, systemSelectedFiles);
						} else {
							ArrayList<MessageRecord> records = new ArrayList<>();
							for (FileInfoBean bean : selectedFiles) {
								if(!TextUtils.isEmpty(bean.getPackageName()) && bean.getPackageName().contains("com.lenovo.anyshare")){
									continue;
								}
								records.add(bean.toMessageRecord());
							}
							addAndSend(records);
						}
					}
					fileSelector.clearSelection();
				}
			}
		});

		// Attaching is posted to run on a later pass of the main looper, after onCreate has
		// returned.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				fileSelector.attach(NewTransferActivity.this,
						findViewById(R.id.dialog),
						(SelectedFileLayout) findViewById(R.id.more_file_layout_transfer));
			}
		});

		selectButton = (TextView) findViewById(R.id.select);
		selectButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void doClick(View v) {
				fileSelector.show();
				Analytics.onEvent("hw_file_sharing_select_file_cl",
						new String[]{"role"}, new String[]{isSender ? "sender" : "receiver"});
			}
		});

		((TextView) findViewById(R.id.already_trans)).setText(R.string.sent);

		// The fragment gets the same type value, so it shows the same role as this activity.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, TransferFragment.newInstance(type))
				.commit();

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_transfer_start");
		filter.addAction("action.update.transfer");
		filter.addAction("action_transfer_end");
		filter.addAction("action_transfer_error");
		filter.addAction("action_transfer_try_cancel");
		filter.addAction("action_transfer_canceled");
		filter.addAction("action_transfer_retry");
		filter.addAction("action_offline");
		filter.addAction("action_send_current_app");

		// The wait-file-list action is added only for the sender, so a receiver never handles it.
		if (isSender) {
			filter.addAction("action_send_wait_file_list");
		}

		LocalBroadcasts.registerReceiver2(transferReceiver, filter);

		// BIND_AUTO_CREATE starts SocketService if needed. onDestroy unbinds it.
		bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);

		// Source and peer version default to empty strings when no peer info is present.
		String source = "";
		String version = "";
		if(DeviceInfo.getCallback() != null) {
			source = String.valueOf(DeviceInfo.getCallback().getType());
			version = DeviceInfo.getCallback().getVersion();
		}
		Analytics.onEvent("hw_file_sharing_sh", new String[]{"role", "source", "nearby_vcode"},
				new String[]{ isSender ? "sender" : "receiver", source, version});
	}

	/**
	 * Stops the timer when no record is at status 1 or 2. It never starts it.
	 */
	private void updateTimer() {
		// there are running records?
		boolean stopNow = true;
		for (MessageRecord record : TransferRecordStore.records) {
			if (record.getStatus() == 2
					|| record.getStatus() == 1) {
				stopNow = false;
				break;
			}
		}
		if (stopNow) {
			timer.stop();
		}
	}

	/**
	 * Back press and title-bar back share this path. An open selector is hidden first, an offline
	 * session closes at once, and otherwise the disconnect dialog is shown.
	 */
	private void showExitDialog() {
		if (fileSelector != null && fileSelector.isShowing()) {
			fileSelector.hide();
			return;
		}

		if (offline) {
			finish();
			return;
		}
		// The dialog is built once and reused on later back presses.
		if (exitDialog == null) {
			exitDialog = new DisconnectDialog(this);
			exitDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exitDialog.dismiss();
				}
			});
			exitDialog.setPositiveButton(R.string.disconnect_btn, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exitDialog.dismiss();
					finish();
					Analytics.onEvent("hw_file_sharing_cancel_cl",
							new String[]{"tasks"}, new String[]{isSender ? "send" : "receive"});
				}
			});
		}
		exitDialog.show();
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void finish() {
		// The list is copied before the background task runs, because onDestroy clears the shared
		// list and the task may run after that.
		final List<MessageRecord> finishRecords = new ArrayList<>(TransferRecordStore.records);
		BackgroundExecutor.execute(new BackgroundExecutor.NamedRunnable("TransFinish") {
			@Override
			public void run() {
				// stop share connect
				TransferManager manager = TransferManager.getInstance();
				// Without an open channel, an offline broadcast is sent instead so listeners still
				// see the session end.
				if (manager.channel != null) {
					manager.channel.close();
				}else{
					LocalBroadcasts.sendBroadcast2(new Intent("action_offline"));
				}
				ContentRecordManager.getInstance().clear();
				// Records still at status 1 or 2 are sent once more through TransferManager before
				// the transfer is stopped.
				for (MessageRecord record : finishRecords) {
					if (record.getStatus() == 1
							|| record.getStatus() == 2) {
						TransferManager.getInstance().sendRecord(record);
					}
				}
				// Stops the transfer and resets the session, then both hotspot paths are stopped
				// and Wi-Fi is turned back on. A failure there is only logged.
				SocketService.stopTransfer();
				SocketService.resetSession();

				// close hotspot
				boolean ret = WifiHotspotManager.getInstance().stopHotspot();
				HotspotControl.getInstance(NewTransferActivity.this).stopHotspot();
				ShareLog.debug("NewTransfer", "onDestroy: ap close=>" + ret);
				try {
					WifiHelper.enableWifi();
				} catch (Exception e) {
					ShareLog.warn(e.getMessage());
				}
			}
		});

		// Other screens are told data changed before this screen closes.
		LocalBroadcasts.sendBroadcast2(new Intent("action_data_changed"));
		LocalBroadcasts.unregisterReceiver2(transferReceiver);

		super.finish();
	}

	/**
	 * Sends the unflagged files now and decides what happens to the flagged ones. Returns true
	 * only when a dialog has been scheduled, which tells the caller to skip the upgrade dialog.
	 * Nothing happens when the list is null or empty.
	 */
	private boolean handleSelectedFiles(List<FileInfoBean> selectedFiles, List<FileInfoBean> systemSelectedFiles){
		if (selectedFiles != null && !selectedFiles.isEmpty() && systemSelectedFiles != null) {
			// Removes the flagged files from the caller's list itself, so after this call
			// selectedFiles holds only the ordinary files.
			selectedFiles.removeAll(systemSelectedFiles);
			ArrayList<MessageRecord> records = new ArrayList<>();
			for (FileInfoBean bean : selectedFiles) {
				if(!TextUtils.isEmpty(bean.getPackageName()) && bean.getPackageName().contains("com.lenovo.anyshare")){
					continue;
				}
				records.add(bean.toMessageRecord());
			}
			addAndSend(records);

			final ShareAppInfo dc = DeviceInfo.getCallback();
			if (dc != null) {
				// When the peer matches the local package and has no dynamic app, the user is
				// asked whether to send this app with the files.
				if(dc.matchesLocalPackage()){
					if(!dc.hasDynamicApp()){
						// If the config disables the dialog, or it was shown once already, the
						// flagged files go straight to sendFileList and false is returned.
						if(!TransferConfig.getInstance().isSubDialEnabled() || dynamicDialogShown){
							sendFileList(systemSelectedFiles);
							return false;
						}
						String msgDlg = String.format(
								getResources().getString(R.string.transfer_dynamic_app_small_ver_dialog_msg),
								getResources().getString(R.string.fast_share));
						String posDlg = getResources().getString(R.string.transfer_send_new_version);
						String title = String.format(
								getResources().getString(R.string.transfer_dynamic_app_small_ver_dialog_title),
								getResources().getString(R.string.fast_share));
						final MessageDialog dialog = new MessageDialog(NewTransferActivity.this);
						dialog.setMessage(msgDlg);
						dialog.setTitle(title);
						dialog.setCancelable(false);
						dialog.setPositiveButton(posDlg, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (isThrottled()) {
									return;
								}
								dialog.dismiss();
								// Both buttons record the flagged files through sendFileList. Only
								// the positive button also sends this app.
								sendFileList(systemSelectedFiles);
								FileInfoBean infoBean = AppStatManager.toFileInfo(getApplicationInfo());
								if (infoBean != null) {
									MessageRecord record = infoBean.toMessageRecord();
									TransferRecordStore.records.add(record);
									ArrayList<MessageRecord> records = new ArrayList<>();
									records.add(record);
									SocketService.sendFiles(records, false);
								}

								if(dc.matchesLocalPackage()){
									Analytics.onEvent("hw_file_sharing_sub_up_dial_cl",
											new String[]{"action"}, new String[]{"1"});
								}else {
									Analytics.onEvent("hw_file_sharing_sub_inv_dial_cl",
											new String[]{"action"}, new String[]{"1"});
								}
							}
						});
						dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (isThrottled()) {
									return;
								}
								dialog.dismiss();
								sendFileList(systemSelectedFiles);

								if(dc.matchesLocalPackage()){
									Analytics.onEvent("hw_file_sharing_sub_up_dial_cl",
											new String[]{"action"}, new String[]{"0"});
								}else {
									Analytics.onEvent("hw_file_sharing_sub_inv_dial_cl",
											new String[]{"action"}, new String[]{"0"});
								}
							}
						});

						// The dialog is shown 500 ms later on the main thread. The flag is set
						// only at that point, so a second selection within that window can
						// schedule another dialog.
						BackgroundExecutor.postOnMainDelayed(new BackgroundExecutor.NamedRunnable("show_dynamic_app_dialog") {
							@Override
							public void run() {
								dynamicDialogShown = true;
								dialog.show();
								if(dc.matchesLocalPackage()) {
									Analytics.onEvent("hw_file_sharing_sub_up_dial_sh");
								}else{
									Analytics.onEvent("hw_file_sharing_sub_inv_dial_sh");
								}
							}
						}, 500L);
						return true;
					} else {
						// When the peer has the dynamic app, the flagged files are sent like the
						// rest, with the same package filter.
						ArrayList<MessageRecord> systemRecords = new ArrayList<>();
						for (FileInfoBean bean : systemSelectedFiles) {
							if(!TextUtils.isEmpty(bean.getPackageName()) && bean.getPackageName().contains("com.lenovo.anyshare")){
								continue;
							}
							systemRecords.add(bean.toMessageRecord());
						}
						addAndSend(systemRecords);
					}
				}else{
					// A non-releasable peer with a dynamic app gets nothing further, so its
					// flagged files are neither sent nor recorded.
					if(!dc.isReleasable() && dc.hasDynamicApp()){
						return false;
					}
					// Same gate as above, but using the second config switch for the invite
					// dialog.
					if(!TransferConfig.getInstance().isSubDial2Enabled() || dynamicDialogShown){
						sendFileList(systemSelectedFiles);
						return false;
					}
					String msgDlg = String.format(
							getResources().getString(R.string.transfer_dynamic_app_dialog_msg),
							getResources().getString(R.string.fast_share));
					String posDlg = getResources().getString(R.string.transfer_invite);
					String title = getResources().getString(R.string.transfer_state_failed);
					final MessageDialog dialog = new MessageDialog(NewTransferActivity.this);
					dialog.setMessage(msgDlg);
					dialog.setTitle(title);
					dialog.setCancelable(false);
					dialog.setPositiveButton(posDlg, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (isThrottled()) {
								return;
							}
							dialog.dismiss();
							sendFileList(systemSelectedFiles);
							FileInfoBean infoBean = AppStatManager.toFileInfo(getApplicationInfo());
							if (infoBean != null) {
								MessageRecord record = infoBean.toMessageRecord();
								TransferRecordStore.records.add(record);
								ArrayList<MessageRecord> records = new ArrayList<>();
								records.add(record);
								SocketService.sendFiles(records, false);
							}

							if(dc.matchesLocalPackage()){
								Analytics.onEvent("hw_file_sharing_sub_up_dial_cl",
										new String[]{"action"}, new String[]{"1"});
							}else {
								Analytics.onEvent("hw_file_sharing_sub_inv_dial_cl",
										new String[]{"action"}, new String[]{"1"});
							}
						}
					});
					dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (isThrottled()) {
								return;
							}
							dialog.dismiss();
							sendFileList(systemSelectedFiles);

							if(dc.matchesLocalPackage()){
								Analytics.onEvent("hw_file_sharing_sub_up_dial_cl",
										new String[]{"action"}, new String[]{"0"});
							}else {
								Analytics.onEvent("hw_file_sharing_sub_inv_dial_cl",
										new String[]{"action"}, new String[]{"0"});
							}
						}
					});

					BackgroundExecutor.postOnMainDelayed(new BackgroundExecutor.NamedRunnable("show_dynamic_app_dialog") {
						@Override
						public void run() {
							dynamicDialogShown = true;
							dialog.show();
							if(dc.matchesLocalPackage()) {
								Analytics.onEvent("hw_file_sharing_sub_up_dial_sh");
							}else{
								Analytics.onEvent("hw_file_sharing_sub_inv_dial_sh");
							}
						}
					}, 500L);
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Keeps only the entries whose isSelected() is true. A null list gives an empty immutable
     * list.
     */
    private List<FileInfoBean> getSystemSelectedFiles(List<FileInfoBean> selectedFiles){
        List<FileInfoBean> systemSelectedFiles;
        if (selectedFiles == null) {
            systemSelectedFiles = Collections.emptyList();
        } else {
            systemSelectedFiles = new ArrayList<>();
            for (FileInfoBean record: selectedFiles){
                if(record.isSelected()) systemSelectedFiles.add(record);
            }
        }
        return systemSelectedFiles;
    }

	/**
	 * Converts the flagged files into status 4, auto-cancel records without sending them. They are
	 * grouped in one ContentRecord and added to the shared list, and an end event is broadcast so
	 * they go into the saved history.
	 */
	static void sendFileList(List<FileInfoBean> systemSelectedFiles){
		List<MessageRecord> records = new ArrayList<>();
		for (FileInfoBean bean : systemSelectedFiles) {
			MessageRecord record = bean.toMessageRecord();
			records.add(record);
			record.setStatus(4);
			record.setAutoCancel(true);
		}
		ContentRecord record = new ContentRecord(5);
		record.messageRecords.addAll(records);
		ContentRecordManager.getInstance().addRecord(record);
		TransferRecordStore.records.addAll(records);
		LocalBroadcasts.sendBroadcast2(new Intent("action_transfer_end"));
	}

	/**
	 * Adds the records to the shared list before handing them to the service, so progress events
	 * can find them.
	 */
	private static void addAndSend(List<MessageRecord> records){
		TransferRecordStore.records.addAll(records);
		SocketService.sendFiles(records, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Builds one JSON entry per non-null record for the result event. Any throwable is only
		// logged, so cleanup below still runs.
		try {
			JSONArray result = new JSONArray();
			for (MessageRecord record: TransferRecordStore.records){
				if(record == null){
					continue;
				}

				JSONObject test = new JSONObject();
				test.put("role", isSender ? "sender" : "receiver");
				test.put("transferType", String.valueOf(record.getTransferType()));
				test.put("fileType", String.valueOf(record.getType()));
				test.put("length", String.valueOf(record.getLength()));
				test.put("fileName", String.valueOf(record.getName()));
				// Split apps report type "5". Every other record reports its FileType category id.
				if(record.isSplitApp()){
					test.put("type", "5");
				}else {
					test.put("type",
							String.valueOf(FileType.fromType(record.getType()).getCategoryId()));
				}
				// Result is "0" for status 3 or 100% or more, "2" for status 5, and "1" for
				// anything else. Example: a record at 60% with status 4 reports "1".
				if (record.getStatus() == 3 || record.getPercent() >= 100){
					test.put("result", "0");
				} else {
					if(record.getStatus() == 5){
						test.put("result", "2");
					}else {
						test.put("result", "1");
					}
				}
				result.put(test);
			}

			if (result.length() > 0) {
				Analytics.onEvent("hw_file_sharing_result", result.toString());
			}

		} catch (Throwable e) {
			ShareLog.warn(e.getMessage());
		}

		// Empties the shared list so the next session starts with no records. The background
		// finish task works from its own copy.
		TransferRecordStore.records.clear();
		LocalBroadcasts.unregisterReceiver2(transferReceiver);
		unbindService(serviceConnection);
	}
}
