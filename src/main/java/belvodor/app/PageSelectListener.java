package belvodor.app;

import android.content.Context;
import android.os.Bundle;

import com.raltarel.core.ui.IViewPagerInterface;

/**
 * A page of a tab host, told when it is selected, left or selected again. It is the
 * IViewPagerInterface of the belvodor pages: hosts that pass arguments or drag progress reach the
 * same three calls.
 */
public interface PageSelectListener extends IViewPagerInterface {

    void onSelected(Context context);

    void onUnSelected(Context context);

    void onReSelected(Context context);

    @Override
    default void onSelected(Context context, Bundle args) {
        onSelected(context);
    }

    @Override
    default void onUnSelected(Context context, Bundle args) {
        onUnSelected(context);
    }

    @Override
    default void onReSelected(Context context, Bundle args) {
        onReSelected(context);
    }

    @Override
    default void onPageScrolled(Context context, float offset) {
    }
}
