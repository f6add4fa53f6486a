/*
 * Builds a system chooser over the activities that can handle an intent, leaving out blacklisted
 * packages and putting prioritized packages first. queryTargets resolves the default activities
 * for the intent, drops those from blacklisted packages and builds an explicit copy of the intent
 * for each remaining package. createChooser takes such a map, moves the priority packages to the
 * front and wraps the result in a chooser. With no targets it returns the intent unchanged.
 */
package extension.system;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skeleton.util.Functors;

public class IntentFiltering {
    public final PackageManager packageManager;
    /**
     * Package names whose activities queryTargets drops.
     */
    public final List<String> blacklist = new ArrayList<>();
    /**
     * Package names listed first in the chooser, in the order of this list.
     */
    public final List<String> priority = new ArrayList<>();

    public IntentFiltering(final PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public Intent createChooser(final Intent intent, final Map<String, Intent> targets, final String title) {
        final List<Intent> prioritized = new ArrayList<>();
        for (String packageName : priority) {
            if (targets.containsKey(packageName)) {
                // Removing the entry keeps addAll from adding it twice; it also changes the
                // caller's map.
                prioritized.add(targets.remove(packageName));
            }
        }
        // The remaining targets follow in HashMap iteration order, which is unspecified.
        prioritized.addAll(targets.values());

        if (prioritized.isEmpty()) {
            return intent;
        }
        // Example: priority [p], targets {p, q, r} gives [Tp, Tq, Tr]; the chooser is built on Tp,
        // and Tq and Tr go in as initial intents.
        final Intent chooser = Intent.createChooser(prioritized.remove(0), title);
        if (prioritized.isEmpty() == false) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, prioritized.toArray(new Intent[prioritized.size()]));
        }
        return chooser;
    }

    public Map<String, Intent> queryTargets(final Intent intent) {
        final List<ActivityInfo> activityInfos = Functors.map(
                Functors.filter(
                        packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY),
                        resolveInfo -> !blacklist.contains(resolveInfo.activityInfo.packageName)
                ), resolveInfo -> resolveInfo.activityInfo
        );

        // Keyed by package name, so when one package has several matching activities, only the
        // last one survives.
        final HashMap<String, Intent> targets = new HashMap<>(activityInfos.size());
        for (ActivityInfo info : activityInfos) {
            Intent target = new Intent();
            // Extras are copied only when the source has any, since getExtras can return null.
            if (intent.getExtras() != null) {
                target.putExtras(intent.getExtras());
            }
            target.setAction(intent.getAction());
            // Setting the component makes each target explicit, aimed at exactly one activity.
            target.setComponent(new ComponentName(info.packageName, info.name));
            target.setDataAndType(intent.getData(), intent.getType());

            if (target.hasExtra(Intent.EXTRA_SUBJECT)) {
                target.putExtra(Intent.EXTRA_SUBJECT, intent.getStringExtra(Intent.EXTRA_SUBJECT));
            }
            if (target.hasExtra(Intent.EXTRA_TEXT)) {
                target.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra(Intent.EXTRA_TEXT));
            }
            if (target.hasExtra(Intent.EXTRA_STREAM)) {
                target.putExtra(Intent.EXTRA_STREAM, intent.<Parcelable>getParcelableExtra(Intent.EXTRA_STREAM));
            }

            targets.put(info.packageName, target);
        }

        return targets;
    }

}
