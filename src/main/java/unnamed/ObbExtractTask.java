/*
 * Runs in two phases that hand off to each other. Phase 0 clears cache and converted data, unpacks
 * bundled archives, and, when no ROMs exist and the store check passes, copies or unpacks each
 * indexed OBB entry into files/roms. If no OBB files are found, it shows an alert instead. It
 * always finishes by posting phase 1 to the UI thread, and phase 1 only dismisses the activity's
 * progress dialog. Any failure is rethrown unchecked.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import com.veldeza.games.MainActivity;
import com.nostalgygames.psx.pink_panther___pinkadelic_pursuit.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class ObbExtractTask implements Runnable {
	public final MainActivity activity;
	/**
	 * 0 selects the extraction work; any other value only dismisses the progress dialog.
	 */
	public final int phase;

	public ObbExtractTask(MainActivity activity_, int phase_) {
		activity = activity_;
		phase = phase_;
	}

	@Override
	public final void run() {
		try {
			switch (phase) {
				case 0:
					final MainActivity act = activity;
					// Leftover output from earlier runs is removed before anything is extracted
					// again.
					FileUtils.deleteRecursively(act.getCacheDirectory());
					FileUtils.deleteRecursively(FileUtils.resolveFile(act.getFilesDir(), "converted"));

					act.extractArchive(new File(act.getApplicationInfo().dataDir), "");
					act.extractArchive(act.getCacheDirectory(), "jni");
					act.extractArchive(act.getCacheDirectory(), "");

					if (act.isRomsEmpty() && act.isMyketStore()) {
						if (act.getObbFiles(10).length != 0) {
							ObbIndex index = null;

							for (String filePath : act.getObbFiles(10)) {
								ObbIndex existingIndex = index;

								// The first path creates the index, and each later path is added
								// to it, so index is non-null after this loop.
								if (index == null) {
									existingIndex = new ObbIndex(filePath);
								} else {
									existingIndex.add(filePath);
								}

								index = existingIndex;
							}

							File dir = FileUtils.resolveFile(act.getFilesDir(), "roms");
							dir.mkdirs();

							for (String key : index.entries.keySet()) {
								String romName = key;
								ObbIndex.ObbEntry entry = index.entries.get(key);
								AssetFileDescriptor descriptor = null;

								// Only entries of kind 0 are opened, as a slice of the file at
								// entry.offset spanning entry.length bytes. Other kinds leave
								// descriptor null and are skipped.
								if (entry != null && entry.kind == 0) {
									try {
										ParcelFileDescriptor pfd = ParcelFileDescriptor.open(entry.path, ParcelFileDescriptor.MODE_READ_ONLY);
										descriptor = new AssetFileDescriptor(pfd, entry.offset, entry.length);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									}
								}

								if (descriptor != null) {
									try {
										FileInputStream fileStream = descriptor.createInputStream();

										File outputFile = FileUtils.resolveFile(dir, romName);

										// Names accepted by hasMarker are unpacked as archives
										// into the output file's folder; every other name is
										// copied byte for byte.
										if (StringUtils.hasMarker(romName, "")) {
											File file = new File(romName);
											boolean needsLowMem = act.copyIfLowMemory(fileStream, file.getName(), descriptor);

											// When copyIfLowMemory returns true, the entry was
											// staged in the cache dir, so it is unpacked from that
											// file and the temporary copy is deleted.
											if (needsLowMem) {
												File archiveFile = FileUtils.resolveFile(act.getCacheDirectory(), file.getName());
												ArchiveExtractor.extractFile(archiveFile, outputFile.getParentFile(), null);
												FileUtils.resolveFile(act.getCacheDirectory(), file.getName()).delete();
											} else {
												ArchiveExtractor.extractStream(fileStream, outputFile.getParentFile(), null);
											}
										} else {
											try (FileOutputStream output = new FileOutputStream(outputFile)) {
												CoreUtils.copyStream(fileStream, output);
											}
										}
									} catch (Throwable e) {
										CoreUtils.closeFinally(descriptor, e);
										throw e;
									}
									CoreUtils.closeFinally(descriptor, null);
								}
							}
						} else {
							// No OBB files were found, so an alert is built here and shown on the
							// UI thread.
							AlertDialog.Builder builder = new AlertDialog.Builder(act);
							builder.setTitle(android.R.string.dialog_alert_title);
							builder.setMessage(R.string.desc_obb_not_available);
							builder.setOnCancelListener(new ActivityCancelListener(act));
							builder.setPositiveButton(android.R.string.ok, new ActivityClickListener(act, 2));
							act.runOnUiThread(new ActivityUiTask(act, builder, 11));
						}
					}
					// This runs whether or not extraction happened, so the progress dialog is
					// always dismissed.
					act.runOnUiThread(new ObbExtractTask(act, 1));
					return;
				default:
					final MainActivity activity = this.activity;
					Dialog dialog = activity.progress;
					if (dialog == null) {
						Intrinsics.throwUninitializedPropertyAccessException("progress");
						throw null;
					}
					dialog.dismiss();
					return;
			}
		} catch (Throwable thrown) {
			// Checked exceptions leave run() unchanged and are not wrapped.
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at run time, so the original Throwable propagates as is.
		throw (T) thrown;
	}
}
