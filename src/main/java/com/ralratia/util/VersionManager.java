/*
 * Loads the app's local version record from an encrypted XML asset at construction, keeping the
 * version, update URL and pid, and builds paths for a native library and its zip under the app's
 * files directory. getupDesc passes the update URL and the local version string to
 * UpdateDesc.parse, and that call has to come before getTargetSoUrl reads upDesc.soFileDesc.
 * Static helpers read text files, rewrite them only when the content changes, delete them, parse
 * dotted versions and hex strings, and drain streams into byte arrays.
 */
package com.ralratia.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class VersionManager {
	
	private static final String TAG = "VersionManager";
	
	/**
	 * Null when the asset can't be read or parsed, or when the ver text has fewer than four
	 * dot-separated parts.
	 */
	VersionDef verLocal = null;
	private String urlUpdate;
	int pid;
	final UpdateDesc upDesc = new UpdateDesc();

	final String soPath;
	final String zipPath;
	
	public VersionManager() {
		// getLocalVer also sets urlUpdate and pid as side effects, so it runs here before any
		// method reads them.
		verLocal = getLocalVer();
		soPath = Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath() + "/lib/armeabi/libOneCareer.so";
		zipPath = Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath() + "/lib/armeabi/libOneCareer.zip";
		
		Log.d(TAG, "UpdateView");
	}
	
	public void getupDesc() throws Exception {
		upDesc.parse(urlUpdate, verLocal.toStr());
	}
	
	private static String getFileContent(String fileName) {		
		String ret = "";

		try {
			FileReader file=new FileReader(fileName);		

			StringBuilder buffer = new StringBuilder();
			// Reads one char at a time until -1. Any exception leaves ret as "", so a missing file
			// reads as empty.
			while(true) {
				int ch = file.read();
				if(ch == -1) { break; }
				buffer.append((char)ch);
			}
			ret = buffer.toString();
			file.close();
		}
		catch(Exception ex) {		
		}
		
		return ret;
	}
	
 	private static boolean deleteFile(String fileName) {
		boolean ret = false;
		
		try {
			File f = new File(fileName);	
			ret = f.delete();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

		return ret;
	}
 	
 	public static void writeFileContent(String fileName,String content) throws Exception {
		String srcContent = getFileContent(fileName);
		
		// Skips the write when the content is unchanged. A missing file compares against "", so
		// any non-empty content gets written.
		if(content.compareTo(srcContent) != 0) {
			deleteFile(fileName);

			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(fileName));
			out.write(content);				
			out.flush();
			out.close();
		}
	}
	
 	public static VersionDef strToVer(String strVer) {
 		String [] verList = strVer.split("\\.");
 		VersionDef def = null;
 		
 		if(verList.length >= 4) {
	 		def = new VersionDef();
			def.v0 = Integer.parseInt(verList[0]);
			def.v1 = Integer.parseInt(verList[1]);
			def.v2 = Integer.parseInt(verList[2]);
			def.v3 = Integer.parseInt(verList[3]); 			
 		}
 		return def;
 	}
 	
 	public static byte[] fromHexString(String hex) {
 	    String hexChars = "0123456789ABCDEF";
 	    char [] hexs = hex.toCharArray();
 	    byte [] bytes = new byte[hex.length() / 2];
 	    for(int i = 0; i < bytes.length; ++i) {
 	        // Each pair of uppercase hex digits becomes one byte, so "1F" gives 1*16+15 = 31. With
 	        // an odd length the last char is dropped.
 	        int high = hexChars.indexOf(hexs[i * 2]) * 16;
 	        bytes[i] = (byte)(((high + hexChars.indexOf(hexs[i * 2 + 1])) & 0xff));
 	    }
 	    return bytes;
 	}
 	
 	public static byte[] readBytes(InputStream inStream) throws Exception{
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream(); //缓存    
	    byte[] buffer = new byte[1024];
	    int len = 0;
	    // Copies in 1024-byte chunks until end of stream. The input stream is closed afterwards,
	    // so callers can't reuse it.
	    while( (len=inStream.read(buffer)) != -1 ){  
	    	outSteam.write(buffer, 0, len); 
	    }
	    outSteam.close(); //关闭流    
	    inStream.close(); //关闭流 
	    
	    return outSteam.toByteArray();
    
	}

 	
 	private VersionDef getLocalVer() {
 		VersionDef def = null;
 		
 		try {
 			//获取本地版本信息
	 		InputStream encIn = Cocos2dxActivity.getContext().getResources().getAssets().open("localVersion.xml");
	 		byte[] encData = readBytes(encIn);
	 		byte[] decData = BootLib.localDecrypt(encData);
	 		ByteArrayInputStream is = new ByteArrayInputStream(decData);
	 		
	 		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	 		DocumentBuilder builder = factory.newDocumentBuilder();
	 		Document doc = builder.parse(is);
	 		Element rootElement = doc.getDocumentElement();
	 		NodeList items = rootElement.getElementsByTagName("ver");
	 		
	 		if(items.getLength() > 0) {
	 			String strVer = items.item(0).getTextContent();
	 			def = strToVer(strVer);
	 		}
	 		
	 		// The url is read only after a version parsed, while pid is read either way.
	 		if(def != null) {
	 			items = rootElement.getElementsByTagName("url");
		 		if(items.getLength() > 0) { 
		 			urlUpdate = items.item(0).getTextContent();
		 			File debugFlag = new File(Device.getSDPath() + "/.firejudge/debugMode_custom");
		 			if(debugFlag.exists()) {	//打开了调试标记，替换服务器路径
		 				urlUpdate = urlUpdate.replace("fj_release_version", "fj_debug_version");
		 			}
		 		}
	 		}
	 		
	 		items = rootElement.getElementsByTagName("pid");
	 		if(items.getLength() > 0) {
	 			pid = Integer.parseInt(items.item(0).getTextContent());
	 		}
	 		
 		}
 		catch (Exception e) {
			e.printStackTrace();
			// Any failure, including an unparsable pid, discards the version even if urlUpdate was
			// already set.
			def = null;
		}
 		
 		return def;
 	}
 	
 	public String getTargetSoUrl() throws Exception {
 		File fileSo = new File(soPath);
 		
 		// Returns the download URL when the .so is missing or its MD5 differs from the expected
 		// one. Null means the local copy matches, and getupDesc must have run first.
 		if(!fileSo.exists() || !MD5Util.getFileMD5String(fileSo).equals(upDesc.soFileDesc.md5)) {
 			return upDesc.soFileDesc.url;
 		}
 		
 		return null;
 	}
}
