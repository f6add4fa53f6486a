/*
 * Implements several unrelated callback interfaces in one class. processRegistrar copies a
 * registrar's components, giving each named one a new factory. then ignores its input and yields a
 * task completed with TRUE. create hands out fresh LockedResource objects. zza returns one typed
 * flag value, picked by the switchId fixed at construction.
 */
package androidx.media3.extractor.text;

import androidx.compose.foundation.text.TextLinkScope$$ExternalSyntheticLambda0;
import androidx.room.TransactorKt;

import com.bumptech.glide.load.engine.LockedResource;
import com.bumptech.glide.util.pool.FactoryPools$Factory;
import com.google.android.gms.internal.measurement.zzna;
import com.google.android.gms.internal.measurement.zznc;
import com.google.android.gms.internal.measurement.zzng;
import com.google.android.gms.internal.measurement.zzni;
import com.google.android.gms.internal.measurement.zznm;
import com.google.android.gms.internal.measurement.zzno;
import com.google.android.gms.internal.measurement.zzod;
import com.google.android.gms.internal.measurement.zzof;
import com.google.android.gms.internal.measurement.zzoj;
import com.google.android.gms.internal.measurement.zzol;
import com.google.android.gms.internal.measurement.zzpn;
import com.google.android.gms.internal.measurement.zzpp;
import com.google.android.gms.internal.measurement.zzpz;
import com.google.android.gms.internal.measurement.zzqb;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.zzw;
import com.google.android.material.chip.ChipGroup$OnCheckedStateChangeListener;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CueDecoder implements FactoryPools$Factory, zzfx, ChipGroup$OnCheckedStateChangeListener, SuccessContinuation {
    /**
     * Only zza reads this; values 13 to 24 pick a specific flag, and any other value takes the
     * default branch.
     */
    public final int switchId;

    public CueDecoder(int i) {
        this.switchId = i;
    }

    /**
     * Builds a new list in the registrar's order and only reads the registrar's components. A
     * component with a non-null name is replaced by a copy whose factory is a lambda built from
     * the name, 21 and the original component. Unnamed components are added unchanged.
     */
    public List processRegistrar(ComponentRegistrar registrar) {
        ArrayList arrayList = new ArrayList();
        for (Component component : (List<Component>) registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                TextLinkScope$$ExternalSyntheticLambda0 factory = new TextLinkScope$$ExternalSyntheticLambda0(name, 21, component);
                int type = component.type;
                Set publishedEvents = component.publishedEvents;
                Set providedInterfaces = component.providedInterfaces;
                Set dependencies = component.dependencies;
                int instantiation = component.instantiation;
                // The constructor takes its fields in a different order from the reads above:
                // provided interfaces, dependencies, instantiation, type, factory, then published
                // events; keep that order when editing.
                component = new Component(name, providedInterfaces, dependencies, instantiation, type, factory, publishedEvents);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public zzw then(Object obj) {
        Void ignored = (Void) obj;
        return TransactorKt.forResult(Boolean.TRUE);
    }

    @Override // com.bumptech.glide.util.pool.FactoryPools$Factory
    public Object create() {
        return new LockedResource();
    }

    @Override // com.google.android.gms.measurement.internal.zzfx
    public Object zza() {
        // Each case calls get() on one static holder, then returns the zza() value of a related
        // static field, cast to the type that case expects.
        switch (this.switchId) {
            case 13: {
                zzpn.zza.get();
                Boolean enabled = (Boolean) zzpp.zzh.zza();
                // getClass() throws NullPointerException on a null flag, so the Boolean and Long
                // cases never return null; the String cases, 17 and default, can.
                enabled.getClass();
                return enabled;
            }
            case 14:
                zzng.zza.get();
                // The Long is narrowed to int, so out-of-range values wrap: 4294967297 becomes 1.
                // A null value throws NullPointerException at longValue().
                return Integer.valueOf((int) ((Long) zzni.zzaq.zza()).longValue());
            case 15: {
                zzod.zza.get();
                Boolean enabled = (Boolean) zzof.zza.zza();
                enabled.getClass();
                return enabled;
            }
            case 16: {
                zzna.zza.get();
                Boolean enabled = (Boolean) zznc.zza.zza();
                enabled.getClass();
                return enabled;
            }
            case 17:
                zzng.zza.get();
                return (String) zzni.zzl.zza();
            case 18: {
                zzng.zza.get();
                Long value = (Long) zzni.zzh.zza();
                value.getClass();
                return value;
            }
            case 19: {
                zzng.zza.get();
                Long value = (Long) zzni.zzk.zza();
                value.getClass();
                return value;
            }
            case 20: {
                zznm.zza.get();
                Boolean enabled = (Boolean) zzno.zzd.zza();
                enabled.getClass();
                return enabled;
            }
            case 21: {
                zzoj.zza.get();
                Boolean enabled = (Boolean) zzol.zza.zza();
                enabled.getClass();
                return enabled;
            }
            case 22: {
                zzng.zza.get();
                Long value = (Long) zzni.zzi.zza();
                value.getClass();
                return value;
            }
            case 23: {
                zzng.zza.get();
                Boolean enabled = (Boolean) zzni.zzz.zza();
                enabled.getClass();
                return enabled;
            }
            case 24: {
                zzpz.zza.get();
                Boolean enabled = (Boolean) zzqb.zza.zza();
                enabled.getClass();
                return enabled;
            }
            default:
                zzng.zza.get();
                return (String) zzni.zzae.zza();
        }
    }
}
