package belvodor.app;

/**
 * A page that may use the back key itself before its host does.
 */
public interface BackPressHandler {

    /**
     * @return true when the page took the back key
     */
    boolean consumeBack();
}
