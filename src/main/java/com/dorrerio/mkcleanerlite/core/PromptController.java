package com.dorrerio.mkcleanerlite.core;

import com.dorrerio.mkcleanerlite.R;
import com.dorrerio.mkcleanerlite.api.CleanerProvider;
import com.dorrerio.mkcleanerlite.bridge.EventBridge;
import com.dorrerio.mkcleanerlite.config.AppConfig;
import com.dorrerio.mkcleanerlite.model.CleanConfig;
import com.dorrerio.mkcleanerlite.model.TrashItem;
import com.dorrerio.mkcleanerlite.ui.activities.MkAppCleanPromptActivity;
import com.dorrerio.mkcleanerlite.ui.activities.MkWeChatCleanPromptActivity;
import com.dorrerio.mkcleanerlite.utils.FormatUtils;
import com.dorrerio.mkcleanerlite.utils.Logger;
import com.dorrerio.mkcleanerlite.utils.SystemUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class PromptController	{

    private List<TrashItem> wcItems;
    private List<TrashItem> appItems;

    private PromptController() {
        // Parsed once, on first getInstance. A null app list means no prompt is ever shown.
        this.wcItems = TrashItem.parseList(FormatUtils.readRawResource(CleanServiceImpl.getAppContext(), R.raw.mk_wc));
        this.appItems = TrashItem.parseList(FormatUtils.readRawResource(CleanServiceImpl.getAppContext(), R.raw.mk_app));
    }

    public static PromptController getInstance() {
        return Holder.instance;
    }

    public final List<TrashItem> getWcItems() {
        return wcItems;
    }

    public final List<TrashItem> getAppItems() {
        return appItems;
    }

    public final boolean showAppTrashPrompt() {
        // Reported before any check, so call counts include rejected attempts.
        EventBridge.reportEvent("TP_Clean_Window_Call", null);
        Locale locale = CleanServiceImpl.getAppContext().getResources().getConfiguration().locale;
        String lang = locale.getLanguage();
        String[] supported = AppConfig.getSupportedLanguages();
        boolean langOk = false;
        for (String s : supported)	{
            if (lang.equalsIgnoreCase(s))	{
                // Chinese is accepted only with country CN. "zh" elsewhere finds no other match
                // and is rejected.
                if (lang.equalsIgnoreCase("zh") && !"cn".equalsIgnoreCase(locale.getCountry()))	{
                    continue;
                }
                langOk = true;
                break;
            }
        }
        if (!langOk)	{
            Map<String, Object> ext = new HashMap<>();
            ext.put("reason", "mismatch");
            EventBridge.reportEvent("TP_Clean_Window_Reject", ext);
            Logger.warn("openAppTrashCleanPrompt reject, reason: mismatch");
            return false;
        }
        CleanerProvider.getInstance(CleanServiceImpl.getAppContext());
        // Rejected with reason "conflict" while the WeChat prompt is showing.
        if (MkWeChatCleanPromptActivity.isShowing())	{
            Map<String, Object> ext = new HashMap<>();
            ext.put("reason", "conflict");
            EventBridge.reportEvent("TP_Clean_Window_Reject", ext);
            Logger.warn("openAppTrashCleanPrompt reject, reason: conflict");
            return false;
        }
        // When this package is installed, the prompt needs showIns from config. A missing config
        // counts as false.
        if (SystemUtils.isPackageInstalled(CleanServiceImpl.getAppContext(), "com.mobikeeper.global"))	{
            CleanConfig config = ConfigManager.getInstance().getConfig();
            boolean showIns = config != null && config.isShowIns();
            if (!showIns)	{
                Map<String, Object> ext = new HashMap<>();
                ext.put("reason", "installed");
                EventBridge.reportEvent("TP_Clean_Window_Reject", ext);
                Logger.warn("openAppTrashCleanPrompt reject, reason: installed");
                return false;
            }
        }
        if (appItems != null)	{
            // Sizes are refreshed before launch, so the activity reads the current values.
            refreshAppItems();
            MkAppCleanPromptActivity.launch(CleanServiceImpl.getAppContext());
            return true;
        }
        return false;
    }

    /**
     * Recomputes and stores sizes once per scan interval. In between it reuses the stored sizes,
     * so repeated prompts show the same numbers.
     */
    private void refreshAppItems() {
        long scanTime = PrefsManager.getInstance().getAppScanTime();
        if (System.currentTimeMillis() - scanTime > AppConfig.getScanIntervalMs())	{
            updateItemSizes(appItems, false);
            PrefsManager.getInstance().setAppScanTime(System.currentTimeMillis());
        }   else {
            updateItemSizes(appItems, true);
        }
    }

    /**
     * Acts only when more than the clean interval has passed since the stored one-key clean time.
     */
    public final void scheduleCleanCheck() {
        long cleanTime = PrefsManager.getInstance().getOneKeyCleanTime();
        if (System.currentTimeMillis() - cleanTime > AppConfig.getCleanIntervalMs())	{
            if (appItems != null)	{
                refreshAppItems();
                for (TrashItem item : appItems)	{

                }
            }
            CleanerProvider.getInstance(CleanServiceImpl.getAppContext());
            showWeChatTrashPrompt();
        }
    }

    /**
     * The WeChat prompt, reached from scheduleCleanCheck: the checks of showAppTrashPrompt, and it
     * gives way while either prompt is showing. The WeChat sizes are recomputed and stored on
     * each launch.
     */
    public final boolean showWeChatTrashPrompt() {
        EventBridge.reportEvent("TP_WeChatClean_Window_Call", null);
        Locale locale = CleanServiceImpl.getAppContext().getResources().getConfiguration().locale;
        String lang = locale.getLanguage();
        boolean langOk = false;
        for (String s : AppConfig.getSupportedLanguages())	{
            if (lang.equalsIgnoreCase(s) && (!lang.equalsIgnoreCase("zh") || "cn".equalsIgnoreCase(locale.getCountry())))	{
                langOk = true;
            }
        }
        String reason = null;
        if (!langOk)	{
            reason = "mismatch";
        }   else if (MkAppCleanPromptActivity.isShowing() || MkWeChatCleanPromptActivity.isShowing())	{
            reason = "conflict";
        }   else if (SystemUtils.isPackageInstalled(CleanServiceImpl.getAppContext(), "com.mobikeeper.global"))	{
            CleanConfig config = ConfigManager.getInstance().getConfig();
            if (config == null || !config.isShowIns())	{
                reason = "installed";
            }
        }
        if (reason != null)	{
            Map<String, Object> ext = new HashMap<>();
            ext.put("reason", reason);
            EventBridge.reportEvent("TP_WeChatClean_Window_Reject", ext);
            Logger.warn("openWeChatTrashCleanPrompt reject, reason: " + reason);
            return false;
        }
        if (wcItems != null)	{
            updateItemSizes(wcItems, false);
            MkWeChatCleanPromptActivity.launch(CleanServiceImpl.getAppContext());
            return true;
        }
        return false;
    }

    private static void updateItemSizes(List<TrashItem> items, boolean fromCache) {
        if (items != null)	{
            for (TrashItem item : items)	{
                if (fromCache)	{
                    item.setSize(PrefsManager.getInstance().getItemTrashSize(item.getType()));
                }   else {
                    if (item.getType() == 2)	{
                        float total = SystemUtils.getTotalMemory();
                        // Percent of memory in use: 1 GB free of 4 GB gives 75.
                        item.setSize((int) (100.0F - SystemUtils.getAvailMemory(CleanServiceImpl.getAppContext()) * 100.0F / total));
                    }   else if (item.getPaths() != null)	{
                        long size = 0;
                        if (item.getFileSizes() != null && item.getFileSizes().size() > 1)	{
                            int factor = new Random().nextInt(100);
                            long first = item.getFileSizes().get(0);
                            long last = item.getFileSizes().get(item.getFileSizes().size() - 1);
                            // A random point between the first and last listed sizes, not a scan
                            // of the paths. With 100, 500 and factor 25 this gives 200. Fewer than
                            // two sizes gives 0.
                            size = first + (last - first) * factor / 100;
                        }
                        item.setSize(size);
                    }
                    // Items of another type with null paths keep their previous size, which is
                    // stored again.
                    PrefsManager.getInstance().setItemTrashSize(item.getType(), item.getSize());
                }
            }
        }
    }

    static final class Holder {
        static PromptController instance = new PromptController();
    }
}
