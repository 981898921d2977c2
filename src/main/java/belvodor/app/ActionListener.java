package belvodor.app;

import com.raltarel.core.ui.Activity;

/**
 * Receives the clicks of the top bar's menu items; the belvodor name of Activity.ActionListener.
 */
public interface ActionListener extends Activity.ActionListener {
}
