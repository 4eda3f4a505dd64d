/*
 * Wraps an Android MediaMuxer as a one-shot sink. addTrack creates the muxer lazily and registers
 * tracks, start begins muxing, writeSample forwards encoded samples, and release stops and frees
 * the muxer. The started and stopped flags keep that order: tracks are accepted only before start,
 * and samples only between start and release. When waitForCsd is set, codec-specific data supplied
 * separately is injected as csd-0 into formats that lack it.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class MediaMuxerWriter implements MuxerSink {
	public final String outputPath;
	public final boolean waitForCsd;
	public final int outputFormat;
	public boolean started;
	public boolean stopped;
	public byte[] csdBuffer;
	public boolean hasCsd;
	public MediaMuxer muxer;

	public MediaMuxerWriter(int outputFormat, String outputPath, boolean waitForCsd) {
		this.outputPath = outputPath;
		this.waitForCsd = waitForCsd;
		this.outputFormat = outputFormat;
	}

	@Override
	public final void setCodecSpecificData(byte[] csdData) {
		if (this.waitForCsd) {
			this.hasCsd = true;
			this.csdBuffer = csdData;
		}
	}

	@Override
	public final void start() {
		// If no track was added yet, the muxer is still null and only the flag is set, so later
		// addTrack calls return -1 and no muxer is created.
		if (!this.started && !this.stopped) {
			this.started = true;
			if (this.muxer != null) {
				this.muxer.start();
			}

		}
	}

	@Override
	public final boolean isFormatReady(MediaFormat format) {
		return !this.waitForCsd || format.containsKey("csd-0") || this.hasCsd;
	}

	@Override
	public final void writeSample(int trackIndex, ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo) {
		if (this.started && !this.stopped && this.muxer != null) {
			this.muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
		}

	}

	@Override
	public final void release() {
		if (this.started && !this.stopped) {
			this.started = false;
			this.stopped = true;
			if (this.muxer != null) {
				this.muxer.stop();
			}
		}

		// The muxer is released even if it was never started. Nulling it means a later addTrack on
		// a never-started writer would create a fresh one.
		if (this.muxer != null) {
			this.muxer.release();
		}

		this.muxer = null;
	}

	@Override
	public final int addTrack(MediaFormat format) {
		if (!this.started && !this.stopped) {
			if (this.muxer == null) {
				try {
					this.muxer = new MediaMuxer(this.outputPath, this.outputFormat);
				} catch (IOException e) {
					throw sneakyThrow(e);
				}
			}

			if (this.waitForCsd && !format.containsKey("csd-0") && this.csdBuffer != null) {
				format.setByteBuffer("csd-0", ByteBuffer.wrap(this.csdBuffer));
			}

			return this.muxer.addTrack(format);
		} else {
			return -1;
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
