/*
 * Holds integer identifiers named for settings text entries as public static fields, which are not
 * final, so readers fetch them at run time and cannot use them as switch case labels.
 */
package com.ralnenix.blossom.settings;

public final class R$string {
    /**
     * Values rise with the names in alphabetical order but skip numbers, e.g. 0x7f14033b then
     * 0x7f140341, so a value is not a position in this list.
     */
    public static int app_commit_id = 0x7f14002c;
    public static int settings_delete_search_history = 0x7f140337;
    public static int settings_history_deleted = 0x7f14033a;
    public static int settings_info = 0x7f14033b;
    public static int settings_open_source_licence_details = 0x7f14033c;
    public static int settings_open_source_licences = 0x7f14033d;
    public static int settings_push_notification_summary = 0x7f140341;
    public static int settings_push_notification_title = 0x7f140342;
    public static int settings_search_history_summary = 0x7f140343;
    public static int settings_title = 0x7f140344;
    public static int settings_version = 0x7f140347;
    public static int settings_version_copied = 0x7f140348;

    private R$string() {
    }
}
