package optional.tutorial;

/**
 * The tutorial screen as the app shows it: the pages of {@link AbstractTutorialActivity}.
 */
public class TutorialActivity extends AbstractTutorialActivity {
}
