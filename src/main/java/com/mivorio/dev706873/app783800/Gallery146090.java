/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, share it or
 * set it as wallpaper. onCreate sizes square cells from the display and hands them to
 * PhotoAdapter, which loads each thumbnail through ImageLoader. Taps return through
 * ItemClickListener.openContent to launch the content screen with the position. Long presses build
 * a context menu whose item id carries the same position into onContextItemSelected. Setting a
 * wallpaper may first ask for storage permission, with pendingItemId carrying the choice to
 * onRequestPermissionsResult, and wallpaperPending links a direct wallpaper set to the later
 * broadcast that shows the success toast.
 */
package com.mivorio.dev706873.app783800;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery146090 extends MivorioActivity implements ItemClickListener {
	/**
	 * Holds -1 until onCreate fills it from AppUtils.getAppId; the -1 check keeps a value that is
	 * already set.
	 */
	int appId = -1;

	/**
	 * Being static, these flags can be read by the static nested PhotoViewHolder. wallpaperEnabled
	 * is fixed once, when the class loads, from DeviceCheck, and shareEnabled stays true in this
	 * code.
	 */
	private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
	private static boolean shareEnabled = true;

	/**
	 * A single helper is shared by every instance of this screen; showInterstitial passes it this
	 * activity and the string "none".
	 */
	private static MivorioActivity.InterstitialHelper interstitialHelper = new MivorioActivity.InterstitialHelper();

	private int lastIndex = -1;
	
	/**
	 * Set this to true when wallpaper is set, but before broadcast is received.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so it
	 * listens only while the activity exists.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only a change that follows this screen's own setStream call gets the toast. Clearing
			// the flag leaves later wallpaper changes from elsewhere silent.
			if (Gallery146090.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery146090.this.wallpaperPending = false;
			}
		}
	}

	/**
	 * thumbnailSize and spanCount are worked out in onCreate from the display size. layoutType 1
	 * picks a grid, and 0 or any other value picks a linear list.
	 */
	private int thumbnailSize = 0;
	private int spanCount = 0;
	private int layoutType = 1;

	// The RecyclerView holding all of the image thumbnails.
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;



	/**
	 * The item count is the length of the thumbnail index array. A cell's adapter position is the
	 * index later used for the full photo array, the content screen and the context menu.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		private ItemClickListener clickListener;
		private int thumbSize;
		Resources resources;
		/**
		 * Thumbnail names come from this index array, while getPhotoPath reads a separate array of
		 * full photos at the same position.
		 */
		int photoIndexFilesId = R.array.Gallery146090_photo_index_files;
		String[] photoFiles;

		public PhotoAdapter(final Context context, int thumbSize, ItemClickListener itemClickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexFilesId);
			this.thumbSize = thumbSize;
			clickListener = itemClickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
			if (holder != null) {
				if (holder.thumbnail != null) {
					// This is an asset path relative to the assets root, and getPhotoPath builds
					// full photo paths under the same folder prefix.
					String targetFile = "Gallery146090/gallery_783800_706873_146090/" + photoFiles[i];
					ImageView view = holder.thumbnail;
					ThumbnailTask thumbnailTask = new ThumbnailTask(view, targetFile);
					// Set the drawable tag. This allows us to determine if this task is set as an image is reused.
					holder.thumbnail.setTag(targetFile);
					// Load image using ImageLoader. This will trigger an asynchronous file operation and load.
					BitmapDrawable bitmapDrawable = imageLoader.loadDrawable(targetFile, thumbnailTask);
					// If the image was loaded synchronously, then set the drawable directly.
					if(bitmapDrawable != null) {
						view.setImageDrawable(bitmapDrawable);
						// With the image already shown, the tag no longer names a file still
						// waiting to load.
						view.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Inflate the layout
			View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
			return new PhotoViewHolder(cardView, thumbSize, clickListener);
		}

		/**
		 * Forwards taps as openContent(position). When wallpaper or share is enabled, it also
		 * builds a context menu whose items carry the position as their item id.
		 */
		public final static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener listener;

			public PhotoViewHolder(View v, int thumbSize, ItemClickListener itemClickListener) {
				super(v);
				listener = itemClickListener;
				v.setOnClickListener(this);
				// With both flags off, the menu would hold only its header, so no listener is
				// attached.
				if (wallpaperEnabled || shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}
				thumbnail = v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Resize the thumbnail
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public final void onClick(View view) {
				if (listener != null) {
					final int position = getAdapterPosition(); // gets item position
					// The position may be RecyclerView.NO_POSITION while the holder is unbound;
					// openContent receives it unchanged.
					listener.openContent(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int photoItemId = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// The group id selects the action (1 for wallpaper, 3 for share) and the item
					// id carries the adapter position; onContextItemSelected decodes both.
					menu.add(1, photoItemId, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, photoItemId, 0, R.string.photo_context_menu_share);
				}
			}

		}


	}

	@Override
	public final String[] getActivityClassNames() { return getResources().getStringArray(R.array.activity_000_classes); }

	@Override
	protected final String getScreenName() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery146090_activity_title);
	}

	@Override
	protected final boolean showInterstitial() {
		return interstitialHelper.show(this, "none");
	}

	@Override
	protected final boolean isBannerEnabled() {
		return false;
	}

	@Override
    protected final void setupLayout() {
		setContentView(R.layout.photo_index_main);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Dispatches on the group id set in onCreateContextMenu. Group 2 is accepted but does
		// nothing, and unknown groups or a NO_POSITION item go to the superclass.
		boolean handled = true;
		int photoIndex = item.getItemId();
		// getAdapterPosition returns NO_POSITION when the holder is not bound to an item.
		if (photoIndex != RecyclerView.NO_POSITION) {
			switch(item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						// These are saved before any permission request, because
						// onRequestPermissionsResult gets only the request code and must resume
						// with the same photo.
						permissionRequestCode = 2;
						pendingItemId = photoIndex;
						if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {

							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// Show an explanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												// User selected OK.
												ActivityCompat.requestPermissions(Gallery146090.this,
														new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
														permissionRequestCode);
												break;

											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}
									}
								};

								AlertDialog dialog = new AlertDialog.Builder(this)
										.setMessage(message)
										.setPositiveButton(android.R.string.ok, dialogListener)
										.setNegativeButton(android.R.string.cancel, dialogListener)
										.create();
								// Choosing cancel leaves pendingItemId set, but nothing happens
								// until the next wallpaper request overwrites it.
								dialog.show();

							} else {
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this,
										new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);
							}
						}
						else {
							// Permission already granted
							setAsWallpaper(pendingItemId);
						}
					}
					break;

				case 2:
					break;
					
				case 3:
					if (shareEnabled) {
						// shareIntent returns null when the photo path is empty, and in that case
						// nothing is started.
						Intent intent = shareIntent(photoIndex);
						if (intent != null)
							startActivity(intent);
					}
					break;

				default:
					handled = super.onContextItemSelected(item); 
					break;
			}
		}
		else {
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	/**
	 * Request code 2 is matched in onRequestPermissionsResult; pendingItemId is the photo position
	 * waiting on that result.
	 */
	int permissionRequestCode;
	private int pendingItemId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must be balanced by the unregister in onDestroy, or the system reports a leaked
		// receiver.
		registerReceiver(wallpaperReceiver, intentFilter);
		if (appId  == -1) {
			appId = AppUtils.getAppId(this);
		}

		setupActivity();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Cells start at a third of the shorter side, the column count is rounded up to fill
			// the width, then the size shrinks so the columns exactly span it. Example: a
			// 1000x1800 display gives min(333, 600) = 333. 1000/333 is about 3.003, so spanCount
			// becomes 4 and thumbnailSize becomes 1000/4 = 250. A 1080-wide display gives exactly
			// 3 columns of 360.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			spanCount = (int)((double)display.getWidth() / thumbnailSize);
			if (spanCount < (double)display.getWidth() / thumbnailSize)
				spanCount++;
			thumbnailSize = (int) ((double) display.getWidth() / spanCount);

			// choose the layout manager
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			// specify an adapter
			adapter = new PhotoAdapter(this, thumbnailSize, this);
			if (layoutType == 1) {
				// Spacing is added only for the grid; 4.0F is passed to SpacingDecoration as it
				// is.
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		// Ad setup runs even when the recycler view was not found.
		AdHelper.setupAds(this, adLayout);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void openContent(int index) {
		// Looks up the content activity by its fully qualified name at run time, so if the class
		// cannot be found the tap is silently ignored. CLEAR_TOP clears anything above an instance
		// of that screen already in the task, and the position travels in the index_position
		// extra.
		try {
			String className = "com.mivorio.dev706873.app783800.Gallery146090_Content";
			final Class<?> target = Class.forName(className);
			final Intent intent = new Intent(this, target);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			Navigator.startActivity(this, intent);
		} catch (ClassNotFoundException e) {
			// Ignore this exception.
		}
	}

	private String getPhotoPath(int index) {
		// Maps a position in the full photo array to an asset path under the gallery folder.
		// Callers compare the result against "" before using it.
		String[] photoFiles = getResources().getStringArray(R.array.Gallery146090_photo_files);
		String photoFile = photoFiles[index];
		return (photoFile != "") ? "Gallery146090/gallery_783800_706873_146090/" + photoFiles[index] : "";
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Only the first result is checked because only one permission was requested. A
			// refusal simply drops the pending wallpaper request.
			case 2: /*MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE*/
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingItemId);
				}
				return;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * There are two routes. Below Gingerbread with no wallpaper chooser, the asset is streamed
	 * straight to WallpaperManager. Otherwise it is exported to shared storage, given a MediaStore
	 * content Uri and offered to an ACTION_ATTACH_DATA chooser, with a fallback app or a direct
	 * stream when no activity takes it.
	 */
	private void setAsWallpaper(int index) {
		Uri shareUri = null;
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.hasWallpaperChooser()) {
				String targetPhoto = getPhotoPath(index);
				if (targetPhoto != "") {
					try {
						// The flag is set before setStream so the wallpaper-changed broadcast that
						// follows shows the success toast. It is reset on failure so a later
						// unrelated change shows nothing.
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open(targetPhoto);
						WallpaperManager.getInstance(this).setStream(inputStream);
						inputStream.close();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				String targetPhoto = getPhotoPath(index);
				if (targetPhoto != "") {
					// exportPhoto returns null when no copy was made, which ends here with the
					// failure toast.
					Uri photoToShare = exportPhoto(index, wallpaperEnabled);
					if (photoToShare == null) {
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}

					File file = new File(photoToShare.getPath());
					String filePath = file.getAbsolutePath();
					String[] projection = { MediaStore.Images.Media._ID };
					// Looks for an existing MediaStore row whose DATA column equals the exported
					// path and reuses its _ID. A new row is inserted only when none is found and
					// the file exists.
					Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ",
							new String[] { filePath }, null);
					if (cursor != null && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
						int id = cursor.getInt(columnIndex);
						shareUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (file.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, filePath);
						shareUri = getContentResolver().insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}
					if (shareUri != null) {
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(shareUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// The grant flags let the app picked from the chooser read and write the
						// content Uri.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent wallpaperIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							startActivity(wallpaperIntent);
						} catch (ActivityNotFoundException e) {
							// There were no activities to handle the intent.
							if (WallpaperHelper.hasFallbackApp()) {
								WallpaperHelper.openFallbackApp(this);
							} else {
								// Fall back to setting the wallpaper stream directly.
								try {
									if (targetPhoto != "") {
										try {
											wallpaperPending = true;
											InputStream inputStream = getResources().getAssets().open(targetPhoto);
											WallpaperManager.getInstance(this).setStream(inputStream);
											inputStream.close();
										} catch (IOException e2) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException e1) {
									// There was an NPE. That's pretty bad.
								}
							}
						}
					}
				}
			}
		}
	}

	private Intent shareIntent(int photoIndex) {
		// Wraps ACTION_SEND in a chooser whose stream is a content Uri built from this app's asset
		// provider authority and the asset path. It returns null when sharing is off or the path
		// is empty.
		Intent sendIntent = null;
		if (shareEnabled) {
			sendIntent = new Intent(Intent.ACTION_SEND);
			// The MIME data type filter
			sendIntent.setType("image/jpeg");

			String targetPhoto = getPhotoPath(photoIndex);
			if (targetPhoto != "") {
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706873.app783800.provider.FileAssetProvider/" + targetPhoto));
				sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
			} else {
				sendIntent = null;
			}
		}

		return sendIntent;
	}


	final String APP_NAME = "Super Mobile Legend";

	private Uri exportPhoto(int photoIndex, boolean wallpaper) {
		Uri contentUri = null;
		File imageFile = null;

		String targetPhoto = getPhotoPath(photoIndex);
		if (targetPhoto != "") {
			Uri photoUri = Uri.parse(targetPhoto);
			if (photoUri != null) {
				String lastPathSegment = photoUri.getLastPathSegment();
				// The extension keeps its leading dot, for example ".jpg" from "beach.jpg";
				// uniqueFileUrl appends it after the chosen name.
				String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));

				// See if there is a valid file name.
				String filename = null;
				if (wallpaper) {
					String name = "wallpaper";
					final String DEFAULT_EXTENSION = ".jpg";
					if (lastPathSegment != null && !"".equals(lastPathSegment)) {
						extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
						filename = name;
					} else {
						filename = name;
						extension = DEFAULT_EXTENSION;
					}
				} else {
					final String DEFAULT_FILENAME = "image";
					if (lastPathSegment != null && !"".equals(lastPathSegment)) {
						filename = lastPathSegment;
					} else {
						filename = DEFAULT_FILENAME;
						extension = ".jpg";
					}
				}

				// Export photo to the public pictures directory
				File sharePath;
				// Froyo and later resolve the public Pictures folder through Environment, while
				// older releases build the same kind of path from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					sharePath = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + APP_NAME);
				}
				else {
					sharePath = new File(Environment.getExternalStorageDirectory() + File.separator +
							Environment.DIRECTORY_PICTURES + File.separator + APP_NAME);
				}

				if (!sharePath.exists()) {
					// The result of mkdirs is not checked; if the folder is still missing, opening
					// the output file fails later as an IOException inside the copy.
					sharePath.mkdirs();
				}
				String fileUri = null;
				if (sharePath != null) {
					fileUri = uniqueFileUrl(sharePath.getAbsolutePath(), filename, extension);
				}

				if (fileUri != null) {
					contentUri = Uri.parse(fileUri);
					if (contentUri != null) {
						imageFile = new File(contentUri.getPath());
					}
				}

				if (imageFile != null) {
					AssetFileDescriptor source = null;
					// Copy from asset into the file
					try {
						source = getResources().getAssets().openFd(targetPhoto);
						copyAsset(source, imageFile);
						// Send broadcast so the media scanner picks up the file.
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
						sendBroadcast(mediaScanIntent);					
					} catch (IOException e) {
						e.printStackTrace();
						// A missing or partial copy is neither kept nor offered.
						imageFile.delete();
						contentUri = null;
					}
				}
			}
		}

		return contentUri;
	}



	private static String uniqueFileUrl(String baseDirectory, String filename, String extension) {
		String validFilename = filename + extension;
		File file = new File(baseDirectory, validFilename);
		int number = 0;
		while(file.exists()) {
			number++;
			validFilename = filename + number + extension;
			file = new File(baseDirectory, validFilename);
		}
		return "file://" + baseDirectory + File.separator + validFilename;
	}

	/**
	 * Copy the source asset into the destination file,
	 * using a default buffer size of 8K.
	 *
	 * @param fromFile the source asset to copy from.
	 * @param toFile the destination file to copy to.
	 * @throws IOException if any IO error occurs.
	 */
	private static void copyAsset(AssetFileDescriptor fromFile, File toFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;

			try {
				in = new BufferedInputStream(fromFile.createInputStream());
				out = new BufferedOutputStream(new FileOutputStream(toFile));

				// Transfer bytes from in to out
				byte[] buf = new byte[8192];
				int len;
				// read returns -1 only at the end of the stream, and each pass writes just the len
				// bytes actually read.
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// The same exception is rethrown after logging, so exportPhoto can delete the
				// partial file and return null.
				throw e;
			} finally {
				// Input is closed before output. Closing the buffered output flushes its last
				// bytes into the file, so a failure here also counts as a failed copy.
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
	}
}
