package belvodor.app;

import android.view.View;

/**
 * Told when the title of the top bar is tapped.
 */
public interface TopBarListener {

    void onTitleClick(View view);
}
