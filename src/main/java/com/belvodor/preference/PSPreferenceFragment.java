/*
 * Inflates preference XML into a PreferenceScreen by walking the parser. Each tag's class is
 * created by reflection and nested under the innermost open group. An inner adapter listens to the
 * screen for hierarchy changes and rereads its flat row list, so additions and removals show in
 * the ListView. Later resources add to the same screen, and row taps go to onPreferenceTreeClick,
 * which subclasses override.
 */
package com.belvodor.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import belvodor.app.Fragment;
import belvodor.preference.Preference;
import belvodor.preference.PreferenceGroup;
import belvodor.preference.PreferenceScreen;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A framework fragment that shows a preference screen as a list. The screen is inflated from XML
 * whose tags name preference classes; a bare name is taken from belvodor.preference. A tap on a
 * row reaches onPreferenceTreeClick.
 */
public class PSPreferenceFragment extends Fragment {

    private PreferenceScreen mPreferenceScreen;
    private final PreferenceAdapter mAdapter = new PreferenceAdapter();

    private Context getPreferenceContext() {
        // Falls back to the activity when mContext is null.
        return mContext != null ? mContext : getActivity();
    }

    /**
     * Adds the preferences of the XML resource to the screen, making the screen on the first call.
     */
    public void addPreferencesFromResource(int xmlResId) {
        Context context = getPreferenceContext();
        // The parser is closed in finally even when inflation fails. XML and IO errors surface as
        // IllegalArgumentException carrying the resource id.
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            inflate(context, parser);
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot inflate preferences " + xmlResId, e);
        } finally {
            parser.close();
        }
        // Refreshes the rows once the whole resource has been read.
        mAdapter.onHierarchyChanged();
    }

    private void inflate(Context context, XmlPullParser parser) throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // A stack of open groups: the screen is at the bottom, and the top is where new tags go. A
        // group at parser depth d sits at stack size d, which is how end tags are matched.
        ArrayList<PreferenceGroup> groups = new ArrayList<PreferenceGroup>();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.END_TAG) {
                // Pops only when the end tag closes the innermost group. For example, closing a
                // category at depth 2 with the stack [screen, category] leaves [screen].
                if (!groups.isEmpty() && parser.getDepth() == groups.size()) {
                    groups.remove(groups.size() - 1);
                }
                continue;
            }
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            // The root tag creates the screen on the first resource. In later resources the root
            // is not created again, and its children join the existing screen.
            if (groups.isEmpty()) {
                if (mPreferenceScreen == null) {
                    // The root tag must name a PreferenceScreen class, or this cast throws.
                    setPreferenceScreen((PreferenceScreen) create(context, parser.getName(), attrs));
                }
                groups.add(mPreferenceScreen);
                continue;
            }
            // Each child is built from the attributes of this tag and added to the innermost open
            // group.
            Preference preference = create(context, parser.getName(), attrs);
            groups.get(groups.size() - 1).addPreference(preference);
            if (preference instanceof PreferenceGroup) {
                groups.add((PreferenceGroup) preference);
            } else {
                // The nested tags of a plain preference are consumed here. Its end tag therefore
                // never reaches the loop above, and the stack stays aligned with the depth.
                skipChildren(parser);
            }
        }
    }

    private static void skipChildren(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Stops at the END_TAG at the preference's own depth, which is its closing tag, or at the
        // end of the document.
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && !(type == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            // children of a plain preference are not shown
        }
    }

    private static Preference create(Context context, String name, AttributeSet attrs) {
        // A name containing a dot is taken as a full class name, while "CheckBoxPreference"
        // becomes "belvodor.preference.CheckBoxPreference". The class needs a public (Context,
        // AttributeSet) constructor.
        String className = name.indexOf('.') >= 0 ? name : "belvodor.preference." + name;
        try {
            return (Preference) Class.forName(className)
                    .getConstructor(Context.class, AttributeSet.class)
                    .newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            // A missing class or constructor, or a failing constructor, surfaces as
            // IllegalArgumentException naming the tag.
            throw new IllegalArgumentException("Cannot make preference " + name, e);
        }
    }

    private void setPreferenceScreen(PreferenceScreen screen) {
        mPreferenceScreen = screen;
        // The adapter becomes the screen's listener, so later changes to the hierarchy refresh the
        // list.
        screen.setOnHierarchyChangeListener(mAdapter);
    }

    public PreferenceScreen getPreferenceScreen() {
        return mPreferenceScreen;
    }

    public Preference findPreference(CharSequence key) {
        return mPreferenceScreen != null ? mPreferenceScreen.findPreference(key) : null;
    }

    public void removePreference(Preference preference) {
        if (mPreferenceScreen != null) {
            mPreferenceScreen.removePreference(preference);
        }
    }

    /**
     * @return true when the tap was handled
     */
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // By default no tap is handled. Subclasses return true for the taps they act on, though
        // the item click listener below ignores the result.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setId(android.R.id.list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView does not deliver clicks on rows the adapter reports as disabled, so
                // only selectable preferences arrive here.
                onPreferenceTreeClick(mPreferenceScreen, mAdapter.getItem(position));
            }
        });
        return listView;
    }

    /**
     * Holds a flat list of rows taken from the screen and replaces it on every hierarchy change.
     */
    private final class PreferenceAdapter extends BaseAdapter implements PreferenceScreen.OnHierarchyChangeListener {
        private List<Preference> mRows = new ArrayList<Preference>();

        @Override
        public void onHierarchyChanged() {
            // With no screen yet the list is empty. mRows is replaced rather than edited, and then
            // the list view is told to redraw.
            mRows = mPreferenceScreen != null ? mPreferenceScreen.getRows() : new ArrayList<Preference>();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Preference getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Some rows may not be selectable, so ListView must ask isEnabled for each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // A row is clickable only when its Preference is selectable.
            return mRows.get(position).isSelectable();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, and each Preference supplies its own view.
            return mRows.get(position).getView(parent);
        }
    }
}
