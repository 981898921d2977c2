/*
 * Turns a chat list layout into a working screen. addView binds the bottom button to the second
 * URL and fills the RecyclerView with one row per JSON user, and each row opens the first URL.
 * Both clicks go through openUrl and log analytics events tagged with the config type. openUrl
 * sends market links to the store app when it can and otherwise passes them to LinkUtils. Each row
 * shows the name, status, gender, avatar and either a signature or a button, depending on the
 * type.
 */
package com.zennora.discover.michat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvodor.log.DebugLog;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.AppContext;
import com.elbebex.core.imageloader.engine.ImageLoaderManager;
import com.elbebex.core.imageloader.engine.ImageRequestBuilder;
import com.elbebex.util.LinkUtils;
import com.zennora.discover.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MichatPresenter {

    /**
     * Looks up the row's five subviews once per inflated row, so binding does not search the tree
     * again.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;
        public TextView status;
        public TextView sign;
        public TextView btn;

        MyHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            status = itemView.findViewById(R.id.status);
            btn = itemView.findViewById(R.id.btn);
            sign = itemView.findViewById(R.id.signature);
        }
    }

    /**
     * Returns the same view it was given, now wired; customView must contain bottom_btn and
     * recycle_view.
     */
    public View addView(final Context context, View customView, final String url1, final String url2, final JSONArray data, final String type) {
        View click = customView.findViewById(R.id.bottom_btn);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(context, url2);
                AnalyticsAgent.getInstance().onEvent("chatdown", type);
            }
        });
        RecyclerView recyclerView = customView.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new MichatAdapter(context, data, url1, type));
        return customView;
    }

    private void openUrl(Context context, String url) {
        if (url.startsWith("market://")) {
            String httpUrl = url.replace("market://", "https://play.google.com/store/apps/");
            // One device model, matched by Build.MODEL, always gets the web URL instead.
            if (LinkUtils.canOpenInMarket(context, httpUrl) && !"SM-N9500".equals(Build.MODEL)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK allows the start from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.vending");
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If the store app cannot be started, the failure is only logged and nothing
                    // opens.
                    DebugLog.warn("Failed to open Play Store, " + e.getMessage());
                }
            } else {
                LinkUtils.openUrl(context, httpUrl);
            }
        } else {
            LinkUtils.openUrl(context, url);
        }
    }

    /**
     * Non-static so its row clicks can call the enclosing openUrl.
     */
    private class MichatAdapter extends RecyclerView.Adapter<MyHolder> {

        private Context context;
        private String url1;
        private JSONArray data;
        private String type;

        MichatAdapter(Context context, JSONArray array, String url1, String t) {
            this.context = context;
            this.data = array;
            this.url1 = url1;
            this.type = t;
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.michat_item, parent, false);
            // Every row opens the same url1, so the listener is attached once at creation and
            // needs no position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(context, url1);
                    AnalyticsAgent.getInstance().onEvent("chatcliava", type);
                }
            });
            return new MyHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            JSONObject user = data.optJSONObject(position);
            // Rows without an avatar get the placeholder set directly, so a recycled row does not
            // keep the previous user's image.
            if (!TextUtils.isEmpty(user.optString("avatar"))) {
                ImageRequestBuilder request = ImageLoaderManager.get(context).load(user.optString("avatar")).tag(AppContext.getInstance());
                request.placeholder(R.drawable.michat_img_list_photo);
                request.into(holder.icon, null);
            } else {
                holder.icon.setImageResource(R.drawable.michat_img_list_photo);
            }
            holder.name.setText(user.optString("name"));
            holder.status.setText(user.optString("status"));
            // Only gender "1" gets the male icon; any other value, including a missing one, gets
            // the female icon.
            if ("1".equals(user.optString("gender"))) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.michat_list_icon_male, 0);
            } else {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.michat_list_icon_female, 0);
            }
            // Type "2" shows the action button; every other type shows the signature text instead.
            if ("2".equals(type)) {
                holder.btn.setVisibility(View.VISIBLE);
            } else {
                holder.sign.setVisibility(View.VISIBLE);
                holder.sign.setText(user.optString("signature"));
            }
        }


        @Override
        public int getItemCount() {
            return data.length();
        }
    }
}
