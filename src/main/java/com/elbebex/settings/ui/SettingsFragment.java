/*
 * The list is a plain ListView whose rows are rebuilt on each resume, so the set-default row shows
 * only while the app is not the preferred handler. mRows holds the row id for each list position,
 * in step with the titles. A click looks up that id and opens the language picker, the
 * preferred-app flow or the config editor. A picked language is stored and applied, and the
 * activity is recreated so its text reloads.
 */
package com.elbebex.settings.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import belvodor.app.AlertDialog;
import belvodor.app.Fragment;

import com.elbebex.settings.R;
import com.elbebex.settings.language.LanguageSetting;
import com.elbebex.settings.language.LanguageUtils;
import com.zennora.connect.plugin.magickey.utils.PreferredManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings list: the app's language (LanguageUtils' codes and names), set as the default WiFi
 * manager (while the app is not yet the preferred one), and the config editor.
 */
public class SettingsFragment extends Fragment {

    private static final int ROW_LANGUAGE = 0;
    private static final int ROW_SET_DEFAULT = 1;
    private static final int ROW_CONFIGS = 2;

    /**
     * Runs parallel to the adapter's titles. For example, when the app is already preferred it
     * holds [0, 2], so position 1 opens the config editor rather than set-default.
     */
    private final List<Integer> mRows = new ArrayList<>();
    private ListView mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new ListView(getActivity());
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(mRows.get(position));
            }
        });
        return mList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.settings_pref_app_settings_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so that repeated resumes do not stack duplicate rows.
        mRows.clear();
        List<String> titles = new ArrayList<>();
        mRows.add(ROW_LANGUAGE);
        titles.add(getString(R.string.settings_language_title) + ": " + currentLanguageName());
        if (!PreferredManager.isPreferredActivity(getActivity())) {
            mRows.add(ROW_SET_DEFAULT);
            titles.add(getString(R.string.settings_pref_set_default_title));
        }
        mRows.add(ROW_CONFIGS);
        titles.add(getString(R.string.settings_config_debug_title));
        mList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }

    private int currentLanguageIndex() {
        // Position of the stored code in the codes array, or -1 when the stored code is not among
        // them; this is also the picker's checked position.
        return Arrays.asList(LanguageUtils.getLanguageCodes(getActivity())).indexOf(LanguageSetting.get(getActivity()));
    }

    private String currentLanguageName() {
        int index = currentLanguageIndex();
        // With no match the title shows the current locale's display name instead of a listed
        // name.
        return index < 0 ? getResources().getConfiguration().locale.getDisplayName()
                : LanguageUtils.getLanguageNames(getActivity())[index];
    }

    private void onRowClick(int row) {
        if (row == ROW_LANGUAGE) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.settings_language_title)
                    .setSingleChoiceItems(LanguageUtils.getLanguageNames(getActivity()), currentLanguageIndex(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Codes and names are looked up by the same index, so the two
                                    // arrays must line up entry for entry.
                                    LanguageSetting.set(getActivity(), LanguageUtils.getLanguageCodes(getActivity())[which]);
                                    // Recreated so the screen reloads its strings in the newly
                                    // applied locale.
                                    getActivity().recreate();
                                }
                            })
                    .show();
        } else if (row == ROW_SET_DEFAULT) {
            PreferredManager.startPreferredActivity(getActivity());
        } else if (row == ROW_CONFIGS) {
            startActivity(new Intent(getActivity(), ConfigDebugActivity.class));
        }
    }
}
