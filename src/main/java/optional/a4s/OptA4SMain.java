/*
 * Application base that adds the A4S push and tracking classes to the dependency registry and
 * keeps the app's own startup out of the SDK's separate process. Each lifecycle callback first
 * asks A4S whether it runs in that process and, if so, returns without calling Main, so setup,
 * configuration and teardown run only in the app process. Subclasses pass their throwable handler
 * class through to Main.
 */
package optional.a4s;

import android.content.Context;
import android.content.res.Configuration;

import com.ad4screen.sdk.A4S;

import main.Main;

import optional.a4s.tracking.OptA4STracking;

import push.a4s.A4SConfig;
import push.a4s.A4SCallbacks;
import push.a4s.A4SInitializer;
import push.a4s.A4SRegistration;
import push.a4s.events.A4SMessageHandler;
import push.a4s.events.A4SPushEvents;
import push.a4s.events.A4STrackingEvents;

import registry.impl.DefaultRegistry;

import skeleton.di.Registry;

public abstract class OptA4SMain
extends Main
{

	public OptA4SMain(final Class throwableHandlerClass)
	{
		super(throwableHandlerClass);
	}



	@Override
	public Registry createRegistry()
	{
		// The cast assumes Main builds a DefaultRegistry; each class below is registered as its
		// own implementation.
		final DefaultRegistry registry = (DefaultRegistry)super.createRegistry();

		registry.registeredClasses.put(A4SRegistration.class, A4SRegistration.class);
		registry.registeredClasses.put(A4SPushEvents.class, A4SPushEvents.class);
		registry.registeredClasses.put(A4STrackingEvents.class, A4STrackingEvents.class);
		registry.registeredClasses.put(A4SConfig.class, A4SConfig.class);
		registry.registeredClasses.put(A4SMessageHandler.class, A4SMessageHandler.class);
		registry.registeredClasses.put(A4SCallbacks.class, A4SCallbacks.class);
		registry.registeredClasses.put(OptA4SPushProvider.class, OptA4SPushProvider.class);
		registry.registeredClasses.put(OptA4STracking.class, OptA4STracking.class);
		registry.registeredClasses.put(A4SInitializer.class, A4SInitializer.class);
		registry.registeredClasses.put(SetCountryAsCustomValue.class, SetCountryAsCustomValue.class);

		return registry;
	}



	// the A4S SDK runs in its own process, where the app setup is skipped
	@Override
	public void attachBaseContext(final Context baseContext)
	{
		if (A4S.isInAccengageProcess(this)) {
			return;
		}

		super.attachBaseContext(baseContext);
	}

	@Override
	public void onCreate()
	{
		// In the SDK process super.onCreate is skipped as well, matching attachBaseContext, so no
		// app setup runs there.
		if (A4S.isInAccengageProcess(this)) {
			return;
		}

		super.onCreate();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		if (A4S.isInAccengageProcess(this)) {
			return;
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onTerminate()
	{
		if (A4S.isInAccengageProcess(this)) {
			return;
		}

		super.onTerminate();
	}

	@Override
	public void onLowMemory()
	{
		if (A4S.isInAccengageProcess(this)) {
			return;
		}

		super.onLowMemory();
	}

}
