/*
 * Finds every readable regular file under external storage, reports each one to the registered
 * IFileScanCallback listeners and collects it in results; it also deletes lists of paths.
 * startScan lists the storage root through ScanFileFilter, splits the sorted top-level entries
 * into index ranges and runs one ScanTask per range on a fixed thread pool. Each task recurses
 * with scanFile, while the filter's accept records files as a side effect and returns only
 * directories to descend into. The volatile scanning and cancelled flags are checked at each step,
 * so clearing them stops every task.
 */
package com.brilatia.clean;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ContentResolver;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import app.coroutine2.ProcessorCount;
import app.filetools.FileUtils2;
import log.Logger2;
import app.newcard.factory.Z1CardFactory;
import app.settings.SettingsManager;
import app.handler.MainHandler;

import com.synetix.components.clientupdatev2.PaddingInsetsListener;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.PermissionDialogHelper;
import com.community.application.CommunityApplicationLike;

import java.util.Objects;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class BigFileScanner extends IFileScanStub {
	/**
	 * Volatile so the double-checked locking in getInstance cannot hand out a partly built object.
	 */
	public static volatile BigFileScanner instance = null;

	/** The persisted document-tree grants, read once when the first Android/data path is deleted. */
	public static Set<String> grantedUris = null;
	/**
	 * Raw list of IFileScanCallback; every read and write happens under this object's monitor,
	 * either in synchronized methods or in synchronized (BigFileScanner.this) blocks.
	 */
	public final ArrayList listeners = new ArrayList();
	/**
	 * Sum of the sizes of the files recorded in the current scan, added to from every pool thread;
	 * startScan resets it and saves it under "scanned_bigfile_size" when it returns.
	 */
	public final AtomicLong scannedSize = new AtomicLong(0);
	/**
	 * Count of finished top-level entries; progress is scanCount * 100 / fileCount, so with
	 * fileCount 20 the fifth finished entry reports 25.
	 */
	public final AtomicInteger scanCount = new AtomicInteger(0);
	// 进度计算用的扫描任务总数
	public int fileCount = 100;
	/**
	 * startScan rebuilds it when it is null or shut down, and shuts it down after submitting, so
	 * each scan gets a new pool.
	 */
	public ExecutorService executor = null;
	/**
	 * True only while startScan runs; once it is cleared, accept returns false and scanFile stops
	 * descending, which is how tasks still running after the timeout wind down.
	 */
	public volatile boolean scanning = false;
	public volatile boolean scanRequested = false;
	/**
	 * Copy-on-write because accept adds to it from several pool threads at once.
	 */
	public final CopyOnWriteArrayList<SubBigfileInfo> results = new CopyOnWriteArrayList<>();

	/** The big files of the last scan (read from Kotlin as mBigFileCache). */
	public final CopyOnWriteArrayList<SubBigfileInfo> getMBigFileCache() {
		return results;
	}
	public volatile boolean cancelled = false;
	public final ScanFileFilter fileFilter = new ScanFileFilter();
	public volatile boolean cleaning = false;
	public final Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public final void handleMessage(Message message) {
			// Message 1 carries a list of deleted paths in obj; listeners are told the clean
			// finished, then ScanResultRunnable subtracts the sizes of those paths from the saved
			// total.
			if (message.what == 1) {
				List localList = (List) message.obj;
				cleaning = false;
				// Uses the same monitor as addListener and removeListener so the list cannot
				// change during iteration; a RemoteException from one listener does not skip the
				// rest.
				synchronized (BigFileScanner.this) {
					try {
						for (IFileScanCallback listener : (ArrayList<IFileScanCallback>) listeners) {
							try {
								listener.onCleanFinished();
							} catch (RemoteException e) {
							}
						}
					} catch (Exception e) {
						Logger2 logger = AppLogger.logger;
					}
				}

				MainHandler.get(MainHandler.ThreadType.DefaultHandler)
						.post(new ScanResultRunnable(BigFileScanner.this, localList));
			}
		}
	};

	public BigFileScanner() {
		// Registers this object under the "com.brilatia.clean.IFileScan" interface descriptor.
		attachInterface(this, "com.brilatia.clean.IFileScan");
	}

	@TargetApi(9)
	public final void scanFile(File file) {
		try {
			// A directory must be executable to list its entries; the flag checks let a finished
			// or cancelled scan stop at the next directory.
			if (file.isDirectory() && file.canExecute() && !cancelled && scanning) {
				// 文件在过滤器中记录, 返回的只有需要继续遍历的目录
				File[] subFiles = file.listFiles(fileFilter);
				if (subFiles.length > 0) {
					for (File subFile : subFiles) {
						scanFile(subFile);
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static BigFileScanner getInstance() {
		if (instance == null) {
			synchronized (BigFileScanner.class) {
				if (instance == null) {
					instance = new BigFileScanner();
				}
			}
		}

		return instance;
	}

	public final synchronized void removeListener(IFileScanCallback listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * Reports the list with code 0 to each listener; a failing listener is ignored.
	 */
	public final synchronized void notifyFinished(List infos) {
		for (IFileScanCallback callback : (ArrayList<IFileScanCallback>) listeners) {
			try {
				callback.onFileListFound(0, infos);
			} catch (RemoteException e) {
			}
		}
	}

	/**
	 * Progress that arrives after the scan ended or was cancelled is dropped.
	 */
	public final synchronized void notifyProgress(int progress) {
		if (!this.scanning || this.cancelled) {
			return;
		}

		for (IFileScanCallback callback : (ArrayList<IFileScanCallback>) listeners) {
			try {
				callback.onScanProgress(progress);
			} catch (RemoteException e) {
			}
		}
	}

	public final synchronized void addListener(IFileScanCallback listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/**
	 * Runs the scan setup and the wait on the calling thread, blocking it until the pool finishes
	 * or the timeout passes.
	 */
	public final void startScan() {
		scanRequested = true;
		// A call made while a scan is running only sets scanRequested and returns.
		if (scanning) return;
		scanning = true;
		scanCount.set(0);
		scannedSize.set(0);
		results.clear();
		cancelled = false;

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			PermissionDialogHelper.hasStoragePermission();
		File rootFile;
		String androidPath;
		String tencentPath;
		String apkpurePath;
		// Without mounted storage or storage permission nothing is scanned, and listeners get an
		// empty results list.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && PermissionDialogHelper.hasStoragePermission()) {
			rootFile = Environment.getExternalStorageDirectory();
			androidPath = Z1CardFactory.joinTwo(new StringBuilder().append(rootFile.getAbsolutePath()), File.separator, "Android");
			tencentPath = rootFile.getAbsolutePath() + File.separator + "tencent";
			apkpurePath = rootFile.getAbsolutePath() + File.separator + "ApkPure";
			// Paths are stored uppercased because accept compares uppercased absolute paths, so
			// the match ignores case; the Android folder is left out of the root listing only when
			// it cannot be written.
			if (!(new File(androidPath)).canWrite())
				fileFilter.excludedPaths.add(androidPath.toUpperCase());
			// Both folders are left out of the root listing; the folder at tencentPath gets its
			// own ScanTask below.
			fileFilter.excludedPaths.add(tencentPath.toUpperCase());
			fileFilter.excludedPaths.add(apkpurePath.toUpperCase());
			// The filter records files at the root during this call and returns only the
			// directories that are not excluded.
			final File[] fileArray = rootFile.listFiles(fileFilter);
			if (fileArray == null) {
				try {
					scanning = false;
					notifyFinished(results);
				} catch (Exception e) {
				}
				return;
			}
			// Dot-named folders sort last, so they fall into the last ranges.
			Arrays.sort(fileArray, new FileNameComparator());
			// Cleared before any task runs, so the exclusions only affect the root listing above.
			fileFilter.excludedPaths.clear();
			int length = fileArray.length;
			if (length > 0) {
				int coreCount = ProcessorCount.AVAILABLE_PROCESSORS;
				int countPerThread;

				if (executor == null || executor.isShutdown() || executor.isTerminated()) {
					executor = Executors.newFixedThreadPool(coreCount);
				}

				// tencent 目录被过滤掉了, 单独扫描
				if (PaddingInsetsListener.fileExists(tencentPath)) {
					// The extra task for tencentPath counts toward fileCount so that progress can
					// reach 100.
					fileCount = length + 1;
					executor.submit(new ScanTask(new File(tencentPath)));
				} else {
					fileCount = length;
				}

				// Five or fewer entries go to a single task; otherwise each range is ceil(length /
				// coreCount) long. With 13 entries and 4 cores the size is 4 and the loop submits
				// [0,4), [4,8), [8,12) and [12,13); then start and end both clamp to 13 and it
				// breaks.
				countPerThread = length <= 5 ? length : (int) Math.ceil(length / (float) coreCount);
				int startPosition = 0;
				int endPosition = countPerThread;

				for (int x = 0; x < coreCount; x++) {
					if ((executor != null && !executor.isShutdown() && !executor.isTerminated()))
						executor.submit(new ScanTask(fileArray, startPosition, endPosition));
					startPosition += countPerThread;
					if (startPosition >= length)
						startPosition = length;
					endPosition += countPerThread;
					if (endPosition >= length)
						endPosition = length;
					if (startPosition >= endPosition)
						break;
				}
				// ClockTickRunnable is queued behind the scan tasks; shutdown refuses new work but
				// lets queued tasks finish.
				if ((executor != null && !executor.isShutdown())) {
					executor.submit(new ClockTickRunnable());
					executor.shutdown();
				}
				try {
					// Waits up to the "big_file_scan_time" preference in milliseconds, or 20000
					// when it is empty.
					executor.awaitTermination(TextUtils.isEmpty(SettingsManager.getPreference("big_file_scan_time")) ? 20000L :
							Long.parseLong(SettingsManager.getPreference("big_file_scan_time")), TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					e.getMessage();
				}
			}
		}
		scanning = false;
		try {
			notifyFinished(results);
		} catch (Exception e) {
		}

		// Saves the total as a decimal string, which ScanResultRunnable later reads back and
		// reduces.
		SettingsManager.saveStringAsync("scanned_bigfile_size", scannedSize.longValue() + "");
	}

	/**
	 * Walks either one folder (singleFile) or a half-open index range of the sorted root entries;
	 * each finished entry adds one to scanCount and reports progress.
	 */
	public final class ScanTask implements Runnable {
		public File singleFile;
		public File[] files;
		public int startIndex;
		public int endIndex;

		public ScanTask(File[] files, int startIndex, int endIndex) {
			this.files = files;
			this.startIndex = startIndex;
			this.endIndex = endIndex;
		}

		public ScanTask(File file) {
			this.singleFile = file;
		}

		@Override
		@TargetApi(9)
		public final void run() {
			if (singleFile != null && singleFile.exists() && singleFile.canExecute()) {
				if (!cancelled && scanning) {
					scanFile(singleFile);
					notifyProgress(scanCount.addAndGet(1) * 100 / fileCount);
				}
			} else {
				// Also reached when singleFile is set but is missing or cannot be listed; files is
				// then null, but startIndex and endIndex are both 0, so the loop does nothing.
				for (int x = startIndex; x < endIndex; x++) {
					if (!cancelled && scanning) {
						scanFile(files[x]);
						notifyProgress(scanCount.addAndGet(1) * 100 / fileCount);
					}
				}
			}
		}
	}

	/**
	 * Shared by all pool threads; startScan fills and clears excludedPaths before the threads
	 * start, and the counters and results it writes are thread-safe.
	 */
	public final class ScanFileFilter implements FileFilter {
		public final HashSet excludedPaths = new HashSet();

		// 目录返回 true 以继续遍历; 文件在这里记录并通知, 总是返回 false
		@Override
		@TargetApi(9)
		public final boolean accept(File file) {
			if (!scanning) {
				return false;
			}
			try {
				if (file.isDirectory() && file.canExecute()) {
					return excludedPaths != null && excludedPaths.contains(file.getAbsolutePath().toUpperCase()) ? false : true;
				}

				SubBigfileInfo info = null;
				if (file.exists() && file.canRead() && file.length() >= 0L) {
					String filePath = file.getAbsolutePath();
					file.getName();
					info = new SubBigfileInfo(filePath);
					info.setLastModifyTime(file.lastModified());
				}
				if (info != null) {
					// totalSize is the running total across all threads including this file, and
					// each listener receives it with the new entry.
					long totalSize = scannedSize.addAndGet(info.size);
					synchronized (BigFileScanner.this) {
						for (IFileScanCallback callback : (ArrayList<IFileScanCallback>) listeners) {
							try {
								callback.onBigfileFound(totalSize, info);
							} catch (RemoteException e) {
							}
						}
					}
					results.add(info);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}

			return false;
		}
	}

	/**
	 * paths must be set before run; each string is deleted together with everything below it.
	 */
	public final class DeleteTask implements Runnable {
		public ArrayList paths;

		@Override
		public final void run() {
			if (paths.isEmpty()) {
				return;
			}
			for (String path : (ArrayList<String>) paths) {
				String storageRoot = FileUtils2.INSTANCE.getSdPath();
				Application application = CommunityApplicationLike.Companion.getApplication();
				// Android 11 及以上, 受限目录通过已授权的文档树删除
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !TextUtils.isEmpty(path) && path.startsWith(FileUtils2.INSTANCE.getAndroidDataDir())) {
					if (TextUtils.isEmpty(path)) {
						continue;
					}
					SafFile root = null;
					if (application != null && !TextUtils.isEmpty(path) && path.startsWith(FileUtils2.INSTANCE.getAndroidDataDir())) {
						// Turns the path into a document id relative to the storage root: with
						// root /storage/emulated/0, the path /storage/emulated/0/Android/data/x/f
						// becomes primary:Android/data/x/f, encoded in the URI as
						// primary%3AAndroid%2Fdata%2Fx%2Ff.
						Uri uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
								"primary:" + path.replaceFirst(FileUtils2.INSTANCE.getSdPath() + File.separator, ""));
						String grantedUri = null;
						if (uri != null) {
							// Rewrites the document form into the tree form so it can be compared
							// with persisted tree grants.
							String treeUri = uri.toString()
									.replace("documents/document/primary", "documents/tree/primary");
							if (grantedUris == null) {
								grantedUris = Collections.synchronizedSet(new HashSet<>());
							}
							// The grants are read only while the set is empty, so once it holds
							// any grant, later grants are not picked up.
							if (grantedUris.isEmpty()) {
								try {
									ContentResolver contentResolver = application.getContentResolver();
									if (contentResolver != null) {
										for (UriPermission permission : contentResolver.getPersistedUriPermissions()) {
											String permissionUri = String.valueOf(permission.getUri());
											if (!permission.isReadPermission() && !permission.isWritePermission()) {
												continue;
											}
											grantedUris.add(permissionUri);
										}
									}
								} catch (Throwable e) {
								}
							}
							for (String granted : grantedUris) {
								// A grant matches when it equals the tree URI, or when the tree
								// URI continues it with an encoded slash (%2F), meaning the target
								// lies inside the granted tree; the first match in iteration order
								// wins.
								if (treeUri.matches(granted + "%2F.*") || treeUri.equals(granted)) {
									grantedUri = granted;
									break;
								}
							}
						}
						if (grantedUri != null) {
							// Appends "/document/primary%3A..." to the grant, giving a document
							// URI inside the granted tree.
							Uri treeDocumentUri = Uri.parse(new StringBuilder(grantedUri)
									.append(uri.toString()
									.replaceFirst("content://com.android.externalstorage.documents", "")).toString());
							DocumentFile documentFile = DocumentFile.fromTreeUri(application, treeDocumentUri);
							if (documentFile == null) {
								Objects.toString(treeDocumentUri);
							} else {
								// The id comes from the tree part unless the URI also names a
								// document, in which case the document id is used.
								String treeDocumentId = DocumentsContract.getTreeDocumentId(treeDocumentUri);
								if (DocumentsContract.isDocumentUri(application, treeDocumentUri)) {
									treeDocumentId = DocumentsContract.getDocumentId(treeDocumentUri);
								}
								Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeDocumentUri, treeDocumentId);
								try {
									// Stores documentUri on documentFile through the field
									// returned by findUriField; a failure is ignored and
									// documentFile keeps its URI.
									FileUtils2.INSTANCE.findUriField(documentFile.getClass()).set(documentFile, documentUri);
								} catch (Throwable e) {
								}
								root = new SafFile(application, documentFile);
							}
						}
					}
					// Breadth-first: files are deleted at once and subdirectories are queued. A
					// directory is deleted when found with no children, or else after its subtree.
					if (root != null) {
						// load() refreshes the exists, isFile and isDirectory flags read below; a
						// root that no longer exists skips the path.
						root.load();
						if (!root.exists) {
							continue;
						}
						LinkedList queue = new LinkedList<>();
						LinkedList dirs = new LinkedList<>();
						queue.add(root);
						while (!queue.isEmpty()) {
							SafFile current = (SafFile) queue.remove(0);
							current.load();
							if (!current.exists) {
								continue;
							}
							current.load();
							if (current.isFile) {
								try {
									current.document.delete();
								} catch (Throwable e) {
								}
							} else {
								SafFile[] children;
								try {
									DocumentFile[] documentFiles = current.document.listFiles();
									children = new SafFile[documentFiles.length];
									for (int x = 0; x < documentFiles.length; x++) {
										children[x] = new SafFile((Application) current.context, documentFiles[x]);
									}
								} catch (Throwable e) {
									children = new SafFile[0];
								}
								if (children.length == 0) {
									try {
										current.document.delete();
									} catch (Throwable e) {
									}
								} else {
									// Prepending puts deeper directories before their parents: for
									// A containing B containing C, dirs ends as C, B, A, so each
									// is deleted after its children.
									dirs.add(0, current);
									for (SafFile child : children) {
										child.load();
										if (child.isDirectory) {
											queue.add(child);
										} else {
											try {
												child.document.delete();
											} catch (Throwable e) {
											}
										}
									}
								}
							}
						}
						// Deletes the directories that were not empty when visited, deepest first;
						// failures are ignored.
						for (Object dir : dirs) {
							try {
								((SafFile) dir).document.delete();
							} catch (Throwable e) {
							}
						}
					}
					continue;
				}

				File file = new File(path);
				if (!file.exists()) {
					continue;
				}

				// Same breadth-first order for ordinary paths, using java.io.File.
				LinkedList queue = new LinkedList();
				LinkedList dirs = new LinkedList();
				queue.add(file);

				while (!queue.isEmpty()) {
					File current = (File) queue.remove(0);
					if (!current.exists()) {
						continue;
					}
					if (current.isFile()) {
						current.delete();
						continue;
					}
					File[] subFiles = current.listFiles();
					// A null or empty listing falls through to deleting the directory directly.
					if (subFiles != null && subFiles.length != 0) {
						for (File subFile : subFiles) {
							if (subFile.isDirectory()) {
								queue.add(subFile);
							} else {
								subFile.delete();
							}
						}
						dirs.add(0, current);
						continue;
					}
					current.delete();
				}
				for (Object dir : dirs) {
					((File) dir).delete();
				}
			}
		}
	}

}
