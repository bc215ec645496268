package com.garnetix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.output.StringBuilderWriter;

/**
 * ファイル情報の保存を行います
 */
public final class FileSaver
{
	// 設定オブジェクト
	public static final Config config = new Config();

	/**
	 * 別名で保存を行います
	 * @param activity
	 * @param fileHandle
	 * @param text
	 * @param fileDirectory
	 * @param filename
	 * @return 保存先のファイルノードを取得します。ファイルの修正に使用することが可能です。
	 */
	public static FileNode saveAs(final Context activity, final FileHandle fileHandle, final EditableText text, final FileNode fileDirectory, final String filename)
	{
		// All five arguments are required; a null fails here, before any file is touched.
		if(activity == null || fileHandle == null
					|| text == null || fileDirectory == null
					|| filename == null)
			throw new IllegalArgumentException("Augments are invalid when save as.");

		// ファイルノード情報
		FileNode fileNode = null;

		// セーブ先ファイルを作成します
		{
			// セーブ先ファイル
			FileNode saveAsFile = null;
			//ファイル一覧を取得します
			List<FileNode> fileList = fileDirectory.list(),
					fList =fileDirectory.list();
			// An existing entry whose name matches ignoring case is reused. Saving as "Note.TXT"
			// in a folder holding "note.txt" overwrites that file instead of adding a second one.
			if(fList != null){
				// 一覧の中にファイルが存在するかを確認します
				for(final FileNode node : fList){
					// 名前が一致している場合
					if(node.getName().equalsIgnoreCase(filename)){
						saveAsFile = node;
						break;
					}
				}
			}

			// 一覧に存在しない場合
			if(saveAsFile == null){
				// 先にファイルを作成します
				createEntry(activity, fileDirectory, filename);
				// ファイル一覧を取得し直します
				fileList = fileDirectory.list();
				// 一覧の中にファイルが存在するかを確認します
				if(fileList != null){
					// The entry created just above appears only in a fresh listing, so the listing
					// is read again and searched with the same case-insensitive match.
					for(FileNode node : fileList){
						// 名前が一致している場合
						if(node.getName().equalsIgnoreCase(filename)){
							saveAsFile = node;
							break;
						}
					}
				}
			}

			// 異常終了判定
			if(saveAsFile == null){
				throw new IllegalArgumentException(fileList.toString());
			}

			// セーブ先を定義します
			fileNode = saveAsFile;
		}

		// 保存先のハンドルを作成します
		FileHandle handle = new FileHandle(activity, fileNode);
		// The new handle takes the BOM bytes and charset of the source, so the copy starts with
		// the same leading bytes and uses the same encoding.
		handle.content = fileHandle.content;
		handle.charset = fileHandle.charset;
		writeDocument(activity, handle, text, fileHandle.charset);

		// 作成先ファイルノードを設定します
		if(fileNode != null){
			// The caller's handle now points at the new file, so later saves through it go there.
			fileHandle.node = fileNode;
			fileHandle.modified = fileHandle.getSize();
		} else {
			fileHandle.modified = fileHandle.getSize();
		}

		return fileNode;
	}

	/**
	 * 設定に基づいて改行コードを取得します
	 * @param aquarian コンテキスト
	 * @return 設定に基づいた改行コード
	 */
	private static String lineSeparator(Context aquarian)
	{
		// Null means keep "\n" as it is. Null is returned for the default "LF", for any
		// unrecognised setting and for a null context.
		String lineSeparator = null;

		if(aquarian != null){
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(aquarian);
			final String lineBreak = settings.getString("lineBreak", "LF");
			if(!("LF".equals(lineBreak))){
				if("CR".equals(lineBreak)){
					lineSeparator = "\r";
				} else if("CRLF".equals(lineBreak)){
					lineSeparator = "\r\n";
				}
			}
		}

		return lineSeparator;
	}

	/** 
	 * ファイルから文章を読み込みます
	 *
	 * @param handle 読み込み先のファイル
	 * @param binding 非同期処理が必要な場合。中断のチェックをするために使用します
	 * @param updateEncoding エンコードを更新する場合
	 * 
	 * @return ファイルから読み取った文章を取得します
	 **/
	public static String readContent(final FileHandle handle, final AsyncTask<?, ?, ?> binding, boolean updateEncoding)
	{
		// Lines are joined with ";" in place of their line breaks, so "a\r\nb" becomes "a;b". A
		// missing node reads as empty and yields "". The result is null when the read is cancelled;
		// a failed read throws IllegalArgumentException.
		String node = null;
		// ファイルを開く
		InputStream fileInput = null;
		// 読み込むための文字取得や出力先文字列
		StringBuilderWriter textWriter;
		try{
			// ストリーム作成 ( バッファリングを加える ) 
			fileInput = new BufferedInputStream(
					handle.node != null ? handle.node.openInputStream()
					: new ByteArrayInputStream(new byte[0]), 8192);

			//文字コードを推定します
			final String charCode = detectBom(fileInput, handle);
			// detectBom has already stored any BOM in handle.content and moved the stream past it.
			// Only the charset update depends on updateEncoding.
			if(updateEncoding){
				if(charCode != null){
					handle.charset = charCode;
				} else {
					final String detected = detectEncoding(fileInput);
					if(detected != null)
						handle.charset = detected;
				}
			}

			textWriter = new StringBuilderWriter();
		}
		catch(Throwable e){
			closeQuietly(fileInput);
			throw new IllegalArgumentException(e.toString());
		}

		BufferedReader reader;
		// The last character read, which readLine drops when it ends the text.
		final int[] lastChar = {-1};

		// The reader decodes in handle.charset, or as UTF-8 when it is null.
		try
		{
			//BufferedReaderでファイルを読み込むためにInputStreamReaderを用意しておく
			//そしてそのInputStreamReaderをBufferedReaderのコンストラクタに渡す
			//そこで取得される文字のエンコードを handle.charset ( 無ければ UTF-8 ) に設定しておく
			reader = new BufferedReader(
					new java.io.FilterReader(new InputStreamReader(fileInput, handle.charset != null ? handle.charset : "UTF-8")) {
						@Override
						public int read(char[] cbuf, int off, int len) throws IOException {
							int n = super.read(cbuf, off, len);
							if (n > 0)
								lastChar[0] = cbuf[off + n - 1];
							return n;
						}
					});
		}
		catch(IOException e)
		{
			//IOExセプション発生したら Rootで読み込みを試みる
			try
			{
				final String filePath = handle.getFilePath();

				//条件を満たさない場合は読み込みを中止します
				if(filePath == null || !RootAccess.instance.isRooted())
					throw e;

				//Rootで文字を読み込む
				node = RootAccess.readFile(filePath, handle.charset);

				if(node == null) throw e;

				//ストリームを閉じる
				closeQuietly(fileInput);

				return node;
			}
			catch(Throwable error)
			{
				closeQuietly(fileInput);
				throw new IllegalArgumentException(error.toString());
			}
		}
		catch(Throwable e)
		{
			//ストリームを閉じる
			closeQuietly(fileInput);
			closeQuietly(textWriter);
			throw new IllegalArgumentException(e.toString());
		}

		// 取得した文字を格納する
		String lineBuffer = null;
		//一行ずつ読み込む
		try
		{
			//一行読み込み、一行覚えておく
			lineBuffer = reader.readLine();
			//最初の行を格納
			if(lineBuffer != null)
				textWriter.write(lineBuffer);

			//終わりまで読み込みなど行う
			while((lineBuffer = reader.readLine()) != null && !(binding != null && binding.isCancelled())){
				// ';' を挿入して更新
				textWriter.write(";");
				textWriter.write(lineBuffer);
			}

			//キャンセルされた場合
			if(binding != null && binding.isCancelled()){
				closeQuietly(fileInput);
				closeQuietly(textWriter);
				return null;
			}

			//最後のreadを実行する
			int last = lastChar[0];

			//改行している場合には レイアウトでは
			//最後に';'を入れる
			if(last == '\r' || last == '\n')
				textWriter.write(";");

			final String result = textWriter.toString();

			//ストリームを閉じる
			closeQuietly(fileInput);
			closeQuietly(textWriter);

			return result;
		}
		catch(IOException e)
		{
			closeQuietly(fileInput);
			closeQuietly(textWriter);
			throw new IllegalArgumentException(e.toString());
		}
		catch(Throwable e)
		{
		}

		// Reached only after the read loop failed; node is still null here.
		closeQuietly(fileInput, textWriter);
		return node;
	}

	/**
	 * 文字コードの自動判定を行います
	 * @param input 入力ストリーム
	 * @return 判定した文字コード、判定できない場合は null
	 */
	private static String detectEncoding(InputStream input)
	{
		//マークが利用できる場合のみ判定します
		if(input.markSupported())
			try
			{
				// Mark and reset leave the stream where detectBom put it, so the sampled bytes are
				// read again as text.
				input.mark(8192);
				byte[] bytes = new byte[8192];
				int len, total = 0, remain = 8192;
				// read may return fewer bytes than asked, so this loops until 8192 bytes or the
				// end of the stream.
				while(remain > 0 && (len = input.read(bytes, total, remain)) > 0){
					total += len;
					remain -= len;
				}
				input.reset();

				if(total == 0) return null;

				// The sample is trimmed so the detector sees only the bytes read. A 100-byte file
				// gives a 100-byte array.
				if(total != bytes.length){
					byte[] newBuf = new byte[total];
					System.arraycopy(bytes, 0, newBuf, 0, total);
					bytes = newBuf;
				}

				CharsetDetector detector = new CharsetDetector();
				detector.rawInput = bytes;
				detector.rawLength = bytes.length;

				ArrayList matches = new ArrayList();
				detector.filterInput();
				// 有効な判定器で判定を行います
				for(int i = 0; i < CharsetDetector.PROBERS.size(); i++){
					final DetectorRule entry = (DetectorRule) CharsetDetector.PROBERS.get(i);
					if(detector.inputFlags != null ? detector.inputFlags[i] : entry.flag){
						final CharsetMatch match = entry.source.detect(detector);
						if(match != null)
							matches.add(match);
					}
				}
				// Sorting and then reversing puts the matches in descending order of
				// CharsetMatch's own ordering.
				Collections.sort(matches);
				Collections.reverse(matches);

				final CharsetMatch[] result = (CharsetMatch[]) matches.toArray(new CharsetMatch[matches.size()]);
				if(result != null){
					for(final CharsetMatch match : result){
						final String charset = match.getName();
						if(CharsetList.isKnownCharset(charset))
						{
							return charset;
						}
					}
				}
			}
			catch(Throwable e)
			{
				// Detection errors are logged and swallowed, and reading goes on.
				Log.i("com.NewTextEdtitor", "Error when detect encoding: " + e.getMessage());
				Logger.logException(e);
			}
		return null;
	}

	/**
	 * BOM付きのファイルかを確認します
	 * @param streamIn 入力ストリーム
	 * @param handle BOM の格納先
	 * @return エンコード名
	 */
	private static String detectBom(InputStream streamIn, final FileHandle handle)
	{
		int bomSize = 0;
		String encode = null;

		if(streamIn.markSupported())
			try
			{
				// Marking before the 4-byte peek lets reset rewind, so the skip below starts from
				// the first byte.
				streamIn.mark(4);

				byte[] bytes = new byte[4];
				// A short read leaves the rest of the array as zeros. A file too short to hold the
				// whole BOM cannot match it.
				streamIn.read(bytes, 0, 4);
				streamIn.reset();

				//UTF-8か
				if(bytes[0] == (byte)0xEF && bytes[1] == (byte)0xBB && bytes[2] == (byte)0xBF){
					encode = "UTF-8";
					bomSize = 3;
				}
				//UTF-16BEか
				else if(bytes[0] == (byte)0xFE && bytes[1] == (byte)0xFF){
					encode = "UTF-16BE";
					bomSize = 2;
				}
				//UTF-16LEか
				else if(bytes[0] == (byte)0xFF && bytes[1] == (byte)0xFE){
					encode = "UTF-16LE";
					bomSize = 2;
				}

				// Keeping the BOM in handle.content lets the writers put it back in front of the
				// text. Skipping it keeps it out of the decoded text. With no BOM, handle.content
				// keeps its previous value.
				if(bomSize > 0){
					//content領域に格納する
					byte[] content = new byte[bomSize];
					System.arraycopy(bytes, 0, content, 0, bomSize);
					handle.content = content;

					//読み込み場所をずらす
					streamIn.skip(bomSize);
				}
			}
			catch(Throwable e)
			{
				Log.i("com.NewTextEdtitor", "Error when detect BOM: " + e.getMessage());
				Logger.logException(e);
			}

		return encode != null ? encode : null;
	}

	/**
	 * 文章をファイルに対して書き込みます
	 *
	 * @param activity コンテキスト
	 * @param handle 書き込み先ファイル
	 * @param text 書き込み対象文章
	 * @param charset 文字コード
	 */
	public static void writeDocument(final Context activity, final FileHandle handle, final EditableText text, final String charset)
	{
		final String filePath = handle.getFilePath();

		OutputStream streamOut = null;
		try
		{
			if(handle.node instanceof FileMarker){
				// コンテンツをバイト列に変換します
				final ByteArrayBuffer outputStream = encodeContent(activity, handle, text, charset);

				new ByteArrayInputStream(outputStream.buffer, 0, outputStream.count);
				streamOut = handle.node.openOutputStream();
				streamOut.write(outputStream.buffer, 0, outputStream.count);
			} else {

				// 書き込み先ファイルが存在しない場合は作成します
				if(filePath != null){
					try {
						// 出力先ファイルを取得します
						File file = new File(filePath);

						// Creation errors are ignored; opening the output stream below decides
						// whether the write fails.
						if (!file.exists()) {
							file.createNewFile();
						}
					} catch (Throwable ignore) {
					}
				}

				//ストリームを作成
				if(handle.node != null)
					streamOut = handle.node.openOutputStream();
				else
					throw new IOException("No content defined for this file source when writing");

				// BOM bytes, if any, go before the text.
				if(handle.content != null)
					streamOut.write(handle.content);

				// コンテンツを保存します
				writeText(activity, streamOut, text, charset);
			}
			try {
				// メディアライブラリへの登録
				if (activity != null && filePath != null) {
					FileUtils.scanFile(activity, new File(filePath));
				}
			} catch(Exception ex) {
				if(filePath != null && activity != null) {
					try {
						if(RootAccess.instance.isRooted()) {
							if(!writeViaTemporaryFile(activity, handle, text, charset))
								throw ex;
							FileUtils.scanFile(activity, new File(filePath));
							return;
						}
					} catch(Throwable writeError) {
						throw writeError;
					} finally {
						closeQuietly(streamOut);
					}
				}

				// 例外を再スローします
				if(filePath != null)
					throw ex;

				// Locale.ENGLISH keeps the lower-casing independent of the device locale, so
				// "EACCES" matches as "eacces".
				String errorMsg = ex.getMessage() != null ? ex.getMessage().toLowerCase(Locale.ENGLISH) : null;

				if(errorMsg != null && (errorMsg.contains("eacces") || errorMsg.contains("permission denied"))) {

					// Rootアクセスが必要な場合は再スローします
					if(needsRootAccess()) {
						throw ex;
					}

					// メディアライブラリへの登録を試みる
					FileUtils.scanFile(activity, new File(filePath));
				}
			} finally {
				closeQuietly(streamOut);
			}
		}
		catch(IOException e)
		{
			// SuperUser を使っている場合はテンポラリファイルを介して保存します
			if(RootAccess.instance.isRooted()) {
				if(!writeViaTemporaryFile(activity, handle, text, charset)) {
					throw new IllegalArgumentException(e.toString());
				}

				// メディアライブラリへの登録
				FileUtils.scanFile(activity, new File(filePath));

			} else {

				// ファイルパスが無い場合は再スローします
				if(filePath == null)
					throw new IllegalArgumentException(e.toString());

				String errorMsg = e.getMessage() != null ? e.getMessage().toLowerCase(Locale.ENGLISH) : null;

				// Rootアクセスが不要な場合は再スローします
				if(!needsRootAccess()) {
					throw new IllegalArgumentException(e.toString());
				}

				// メディアライブラリへの登録を試みる
				FileUtils.scanFile(activity, new File(filePath));

				// Without root the file was not written, so the failure still reaches the caller.
				throw new IllegalArgumentException(e.toString());
			}
		}
		catch(Throwable e)
		{
			// Every other failure reaches the caller as IllegalArgumentException.
			throw new IllegalArgumentException(e.toString());
		}
		finally
		{
			//ストリームを閉じる
			closeQuietly(streamOut);
		}
	}

	/**
	 * 文字列をStreamに対して書き込みます
	 * @param activity
	 * @param stream
	 * @param text
	 * @param charset
	 */
	private static void writeText(Context activity, OutputStream stream, EditableText text, String charset) throws IOException
	{
		// 書き込み先の改行コードを取得します
		final String newlineMark = lineSeparator(activity);

		// Text is converted in 8192-char chunks. The strict < sends the last chunk, even a full
		// one, to the block below. For 20000 chars the chunks are 0-8192 and 8192-16384, then
		// 16384-20000 below. Empty text writes an empty string. Replacing per chunk works because
		// "\n" is a single char.
		final int bufferSize = 1024 * 8;

		// バッファ配列を作成
		final char[] buffer = new char[bufferSize];

		int max = text.length();
		int i;

		// 大きなデータを分割して処理する
		for(i = 0; i + bufferSize < max; ){

			// 各処理でバッファを再利用するため、文字列一時領域を用意する
			String tmp;

			// バッファに文字を取り出す
			text.getChars(i, i + bufferSize, buffer, 0);

			// A high surrogate at the end is left for the next chunk, so the pair is encoded whole.
			final int chunkLength = Character.isHighSurrogate(buffer[bufferSize - 1]) ? bufferSize - 1 : bufferSize;

			// 一旦、バッファを文字列化する
			tmp = new String(buffer, 0, chunkLength);

			//改行コードを置換する
			if(newlineMark != null) tmp = tmp.replace("\n", newlineMark);

			//書き込み
			try {
				// Encoding errors are only printed; a failed write reaches the caller.
				stream.write(tmp.getBytes(charset));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				throw e;
			}
			i += chunkLength;
		}

		// 残りのデータを処理する
		{
			String temp;

			// バッファに文字を取り出す
			text.getChars(i, max, buffer, 0);

			// 最後の処理-文字列化
			temp = new String(buffer, 0, max - i);

			//改行コードを置換する
			if(newlineMark != null) temp = temp.replace("\n", newlineMark);

			// 書き込む
			try {
				stream.write(temp.getBytes(charset));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				throw e;
			}
		}
	}

	/**
	 * ストリームを閉じます
	 *
	 * @param closeable ストリーム
	 */
	public static void closeQuietly(Closeable... closeable)
	{
		// Null elements are skipped. An IOException from one close does not stop the rest, but
		// other exceptions propagate.
		for(Closeable closeElement : closeable)
		{
			try
			{
				if(closeElement != null)
					closeElement.close();
			}
			catch(IOException e)
			{
			}
		}
	}

	/**
	 * Rootアクセスが必要かを取得します
	 * @return Rootアクセスが必要な場合、true
	 */
	private static boolean needsRootAccess() {
		// Root is taken as needed below API 11 or when the working directory is not writable.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !new File(System.getProperty("user.dir", "/")).canWrite())
			return true;

		final File rawExtern = FileUtils.getExternalStorage(false);
		// && binds before ||. This is true when there is no external storage, or when the
		// preference is set and the storage is writable.
		final boolean nonSdkCard2 = rawExtern == null || config.getPreference("isExternSD2AsNonSD") && rawExtern.canWrite();

		if(nonSdkCard2)
			return true;

		return false;
	}

	/**
	 * 新しいフォルダを作成します
	 * @param activity
	 * @param focused
	 * @param folderName
	 * @return 結果
	 */
	public static boolean createFolder(final Context activity, final FileNode focused, String folderName)
	{
		boolean result = false;

		// 選択先ディレクトリの絶対パスを取得
		final String folderAbsPath = focused.getFilePath();

		// mkdir makes only the last level and fails if the folder exists or the parent is missing.
		// On failure a toast shows the folder name and false is returned.
		final File file = new File(folderAbsPath + "/" + folderName);
		if(file.mkdir())
			result = true;

		else {
			Toast.makeText(activity, file.getName(), 15).show();
		}

		return result;
	}

	/**
	 * ファイルを保存します
	 * @param activity
	 * @param filePath
	 * @param text
	 * @param charset
	 * @param content 
	 */
	public static boolean saveFile(final Context activity, String filePath, EditableText text, String charset, byte[] content)
	{
		boolean result = false;
		OutputStream output = null;
		try
		{
			// FileOutputStream truncates an existing file, so the old content is replaced, not
			// appended to.
			final File file = new File(filePath);

			//書き込み先ファイルが存在しない場合は作成します
			if(!file.exists())
			{
				file.createNewFile();
			}

			//ストリームを用意する
			output = new FileOutputStream(file);

			//バイナリコンテンツがあれば先頭に書き込む
			if(content != null)
			{
				try
				{
					output.write(content);
				}
				catch(IOException e)
				{
					// Returning here still runs finally, so the stream is closed.
					return false;
				}
				catch(Throwable e)
				{
					Logger.logException(e);
					return false;
				}
			}

			writeText(activity, output, text, charset);

			//正常に終了
			result = true;
		}
		catch(IOException e)
		{
			// An IOException gives false. Any other failure is rethrown as
			// IllegalArgumentException.
			result = false;
		}
		catch(Throwable e)
		{
			throw new IllegalArgumentException(e.toString());
		}
		finally
		{
			closeQuietly(output);
		}

		return result;
	}

	/**
	 * テンポラリファイルを介して文章を書き込みます
	 * @param activity
	 * @param fileCache
	 * @param text 
	 * @param charset 
	 */
	private static boolean writeViaTemporaryFile(Context activity, FileHandle fileCache, EditableText text, String charset)
	{
		// The temporary file lives in the app's private files directory under a fixed name.
		// MODE_PRIVATE makes each call overwrite the previous file.
		final String tempFile = "shell_save.temporary";
		final String filePath = fileCache.getFilePath();

		boolean handled;
		OutputStream streamOut = null;
		try
		{
			//ストリームを作成
			streamOut = activity.openFileOutput(tempFile, Context.MODE_PRIVATE);
			if(fileCache.content != null)
				streamOut.write(fileCache.content);
			// コンテンツを保存します
			writeText(activity, streamOut, text, charset);

			handled = RootAccess.copyFromTemp(activity.getFileStreamPath(tempFile).getPath(), filePath);

			//ストリームを閉じる
			closeQuietly(streamOut);

			//消すべきものは消しておく
			try
			{
				// Deletion failures are only logged and do not change the result.
				activity.deleteFile(tempFile);
			}
			catch(Throwable e)
			{
				Logger.logException(e);
			}
		}
		catch(Throwable e)
		{//失敗した場合は成功判定を返さない
			Logger.logException(e);
			closeQuietly(streamOut);
			try
			{
				activity.deleteFile(tempFile);
			}
			catch(Throwable error)
			{
				Logger.logException(error);
			}
			// Any failure before this point counts as not handled.
			handled = false;
		}

		//ここで判定を返す
		return handled;
	}
	/**
	 * ファイルを作成します
	 * @param activity
	 * @param focused
	 * @param filename
	 */
	public static boolean createEntry(final Context activity, FileNode focused, String filename) {
		boolean result = false;

		// A null folder or an empty name returns false without trying.
		if(focused != null && !TextUtils.isEmpty(filename)) {
			try {

				// ファイルを作成します
				boolean success = focused.createFile(filename);

				// 失敗した場合は例外を発生します
				if (!success)
					throw new IOException("File creation failed for " + filename);

				result = true;

			} catch (IOException e) {
				// 外部ストレージ内の場合はファイルの作成を試みます
				final String filePath = focused.getFilePath();
				// When creation fails inside the external storage root, a plain file with that name
				// is tried instead, and its success returns true.
				if(!TextUtils.isEmpty(filePath)) {

					final String extDir = FileUtils.getExternalRoot(activity);
					if(!TextUtils.isEmpty(extDir) && filePath.startsWith(extDir)) {

						final File file = new File(filePath + "/" + filename);
						try {
							if (file.createNewFile()) {
								return true;
							}
						} catch (IOException e2) {
						}
						Toast.makeText(activity, file.getName(), 15).show();
					}

				}
				// Otherwise the failure reaches the caller as IllegalArgumentException, after any
				// toast.
				throw new IllegalArgumentException(e.toString());
			}
		}

		return result;
	}

	/**
	 * コンテンツをエンコードします
	 * @param activity
	 * @param fileHandle
	 * @param text
	 * @param charset
	 * @return 変換されたコンテンツを取得します
	 */
	private static ByteArrayBuffer encodeContent(Context activity, FileHandle fileHandle, EditableText text, String charset) {
		// 行区切り文字を取得します
		final String lineBuffer = lineSeparator(activity);
		final char bufferStack[] = new char[8192];
		int end = text.length();
		// A negative length is clamped to 0 so the capacity stays valid. The char count is only a
		// starting size.
		if(end < 0) end = 0;
		final ByteArrayBuffer outputBuffer = new ByteArrayBuffer(end);
		int bufferTop = 0;

		// BOM があれば追加します
		if(fileHandle.content != null) {
			// The BOM goes first, as on the stream path of writeDocument.
			outputBuffer.append(fileHandle.content);
		}

		// This uses the same chunking as writeText: 8192-char chunks, with the last one, even a
		// full one, handled below.
		while(bufferTop + 8192 < end){
			text.getChars(bufferTop, bufferTop + 8192, bufferStack, 0);

			// A high surrogate at the end is left for the next chunk, so the pair is encoded whole.
			final int chunkLength = Character.isHighSurrogate(bufferStack[8191]) ? 8191 : 8192;

			// 文字列にして一括操作
			String document = new String(bufferStack, 0, chunkLength);

			if(lineBuffer != null)
				document = document.replace("\n", lineBuffer);

			try {
				outputBuffer.append(document.getBytes(charset));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 送り
			bufferTop += chunkLength;
		}
		// 最後の処理
		{
			String document;

			// 最後の処理-文字列化
			text.getChars(bufferTop, end, bufferStack, 0);
			document = new String(bufferStack, 0, end - bufferTop);

			if(lineBuffer != null)
				document = document.replace("\n", lineBuffer);

			try {
				outputBuffer.append(document.getBytes(charset));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return outputBuffer;

	}
}
