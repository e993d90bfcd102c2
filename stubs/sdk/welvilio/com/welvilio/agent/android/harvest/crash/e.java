// Stand-in for the monitoring agent's kinds of recorded user action.
package welvilio.com.welvilio.agent.android.harvest.crash;

public enum e {
    Clicked,
    ItemClicked,
    ItemSelected,
    MenuItemClick,
    OptionsItemSelected,
    PageSelected
}
