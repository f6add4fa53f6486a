/*
 * A single class implements many unrelated callback, factory and value interfaces, and the int
 * passed to its constructor matters only to zza(), which picks one stored value from it. For media
 * playback, createAdapter creates a codec by name, configures it, starts it and wraps it in a
 * synchronous adapter, while the Ogg seeker methods report that no seeking is possible. Most other
 * members give fixed answers: an identity offset mapping, an empty keyframe set, menu callbacks
 * that do nothing, and wall-clock time. The two video initializers hand a ByteBuffer source to
 * MediaExtractor or MediaMetadataRetriever.
 */
package com.google.firebase.perf.util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Trace;
import android.util.Log;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter$Callback;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.emoji2.text.EmojiProcessor;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter$Configuration;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter$Factory;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekMap$Unseekable;
import androidx.media3.extractor.ogg.OggSeeker;
import androidx.profileinstaller.ProfileInstaller$DiagnosticsCallback;

import coil3.video.internal.FileHandleMediaDataSource;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation$KeyframesWrapper;
import com.airbnb.lottie.value.Keyframe;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder$MediaInitializer;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.google.android.gms.internal.measurement.zzng;
import com.google.android.gms.internal.measurement.zzni;
import com.google.android.gms.internal.measurement.zzns;
import com.google.android.gms.internal.measurement.zznu;
import com.google.android.gms.internal.measurement.zzok;
import com.google.android.gms.internal.measurement.zzom;
import com.google.android.gms.internal.measurement.zzoq;
import com.google.android.gms.internal.measurement.zzos;
import com.google.android.gms.internal.measurement.zzov;
import com.google.android.gms.internal.measurement.zzox;
import com.google.android.gms.internal.measurement.zzph;
import com.google.android.gms.internal.measurement.zzpj;
import com.google.android.gms.internal.measurement.zzpn;
import com.google.android.gms.internal.measurement.zzpp;
import com.google.android.gms.internal.measurement.zzqa;
import com.google.android.gms.internal.measurement.zzqc;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;

import okhttp3.FormBody$Builder;

/**
 * An instance can serve whichever of these interfaces its caller uses; $r8$classId changes the
 * behaviour of zza() alone.
 */
public final class Clock implements MenuPresenter$Callback, OffsetMapping, MediaCodecAdapter$Factory, OggSeeker,
		ProfileInstaller$DiagnosticsCallback, BaseKeyframeAnimation$KeyframesWrapper, VideoDecoder$MediaInitializer,
		RequestManagerTreeNode, com.google.android.datatransport.runtime.time.Clock, zzfx, AnalyticsEventLogger {

	public static Clock zza;
	/**
	 * Set once in a constructor; zza() gives values 14 through 26 their own cases and sends every
	 * other value, including 12, to the default branch.
	 */
	public final int $r8$classId;

	public Clock(int classId) {
		this.$r8$classId = classId;
	}

	/**
	 * Fixes the id at 12 whatever the arguments are, so zza() on such an instance takes its
	 * default branch.
	 */
	public Clock(FormBody$Builder builder, FragmentManagerImpl impl) {
		this.$r8$classId = 12;
	}

	/**
	 * Wraps creation in a trace section labelled "createCodec:" plus the name from codecInfo, so
	 * each codec's creation time shows up under its own name in system traces.
	 */
	public static MediaCodec createCodec(MediaCodecAdapter$Configuration configuration) throws IOException {
		String codecName = configuration.codecInfo.name;
		Trace.beginSection("createCodec:" + codecName);
		MediaCodec mediaCodec = MediaCodec.createByCodecName(codecName);
		Trace.endSection();
		return mediaCodec;
	}

	@Override
	public MediaCodecAdapter createAdapter(MediaCodecAdapter$Configuration configuration) throws IOException {
		// Declared outside the try so the catch can release a codec that was created but then
		// failed to configure or start.
		MediaCodec codec = null;
		try {
			codec = createCodec(configuration);
			Trace.beginSection("configureCodec");
			// Flag 0 configures the codec as a decoder rather than an encoder.
			codec.configure(
					configuration.mediaFormat, configuration.surface, configuration.crypto, 0);
			Trace.endSection();
			Trace.beginSection("startCodec");
			codec.start();
			Trace.endSection();
			EmojiProcessor synchronousAdapter = new EmojiProcessor();

			synchronousAdapter.mSpanFactory = codec;
			// Before API 21 buffers can be reached only through these whole arrays, so they are
			// fetched once after start and kept on the adapter.
			if (Util.SDK_INT < 21) {
				synchronousAdapter.mMetadataRepo = codec.getInputBuffers();
				synchronousAdapter.mGlyphChecker = codec.getOutputBuffers();
			}

			return synchronousAdapter;
		} catch (IOException | RuntimeException e) {
			if (codec != null) {
				codec.release();
			}
			throw e;
		}
	}

	@Override
	public SeekMap createSeekMap() {
		// The stream is reported as unseekable, so this seeker offers no seek points.
		return new SeekMap$Unseekable(-9223372036854775807L);
	}

	@Override
	public Keyframe getCurrentKeyframe() {
		// Always throws IllegalStateException, as does isCachedValueEnabled below.
		throw new IllegalStateException("not implemented");
	}

	@Override
	public float getEndProgress() {
		return 1.0F;
	}

	@Override
	public boolean isCachedValueEnabled(float value) {
		throw new IllegalStateException("not implemented");
	}

	@Override
	public boolean isEmpty() {
		// Together with start progress 0 and end progress 1, this reports an empty keyframe set
		// whose value never changes.
		return true;
	}

	@Override
	public boolean isValueChanged(float value) {
		return false;
	}

	@Override
	public int originalToTransformed(int offset) {
		// Identity mapping: offset 5 maps to 5 in both directions, so a text transform using it
		// leaves cursor positions where they are.
		return offset;
	}

	@Override
	public long read(DefaultExtractorInput input) {
		// Always -1 and reads nothing from the input; startSeek below is also empty, so neither
		// method moves the input.
		return -1;
	}

	@Override
	public void startSeek(long timeUs) {
	}

	@Override
	public int transformedToOriginal(int offset) {
		return offset;
	}

	@Override
	public void logEvent(Bundle bundle) {
		Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
	}

	@Override
	public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
	}

	@Override
	public boolean onOpenSubMenu(MenuBuilder subMenu) {
		return false;
	}

	@Override
	public void onResultReceived(int resultCode, Serializable serializable) {
		if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
			Throwable throwable = (Throwable) serializable;
		}
	}

	@Override
	public Object zza() {
		// Each case calls get() on one holder and returns a value read from another, boxed as
		// Long, Boolean, String or Integer through the Object return type.
		switch ($r8$classId) {
			case 14:
				zzng.zza.get();
				return (Long) zzni.zza.zza();
			case 15:
				zzpn.zza.get();
				return (Boolean) zzpp.zzk.zza();
			case 16:
				zzov.zza.get();
				return (Boolean) zzox.zza.zza();
			case 17:
				zzoq.zza.get();
				return (Boolean) zzos.zza.zza();
			case 18:
				zzng.zza.get();
				// Cases 18, 20, 22 and 24 narrow the Long to int by keeping only its low 32 bits,
				// so 4294967297 becomes 1.
				return (int) ((Long) zzni.zzay.zza()).longValue();
			case 19:
				zzng.zza.get();
				return (Long) zzni.zzx.zza();
			case 20:
				zzng.zza.get();
				return (int) ((Long) zzni.zzba.zza()).longValue();
			case 21:
				zzph.zza.get();
				return (Long) zzpj.zzb.zza();
			case 22:
				zzng.zza.get();
				return (int) ((Long) zzni.zzd.zza()).longValue();
			case 23:
				zzng.zza.get();
				return (String) zzni.zzaa.zza();
			case 24:
				zzng.zza.get();
				return (int) ((Long) zzni.zzt.zza()).longValue();
			case 25:
				zzqa.zza.get();
				return (Boolean) zzqc.zza.zza();
			case 26:
				zzns.zza.get();
				return (Boolean) zznu.zzb.zza();
			default:
				// Reached for any id outside 14 to 26.
				zzok.zza.get();
				return (Boolean) zzom.zza.zza();
		}
	}

	@Override
	public void initializeExtractor(MediaExtractor mediaExtractor, Object source) throws IOException {
		// A source that is not a ByteBuffer fails here with ClassCastException before the
		// extractor is touched.
		ByteBuffer dataSource = (ByteBuffer) source;
		mediaExtractor.setDataSource(new FileHandleMediaDataSource(dataSource));
	}

	@Override
	public void initializeRetriever(MediaMetadataRetriever mediaMetadataRetriever, Object source) {
		ByteBuffer dataSource = (ByteBuffer) source;
		// Uses the same ByteBuffer wrapping as initializeExtractor.
		mediaMetadataRetriever.setDataSource(new FileHandleMediaDataSource(dataSource));
	}

	@Override
	public long getTime() {
		// Wall-clock milliseconds since the epoch; the value jumps if the device clock is changed,
		// so it is not monotonic.
		return System.currentTimeMillis();
	}

	@Override
	public float getStartDelayProgress() {
		return 0.0F;
	}

}
