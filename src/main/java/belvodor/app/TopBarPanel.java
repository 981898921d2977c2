package belvodor.app;

import android.content.Context;

import com.raltarel.core.ui.MenuBuilder;

/**
 * The menu a fragment hands to the top bar panel; the belvodor name of MenuBuilder.
 */
public class TopBarPanel extends MenuBuilder {

    public TopBarPanel(Context context) {
        super(context);
    }
}
