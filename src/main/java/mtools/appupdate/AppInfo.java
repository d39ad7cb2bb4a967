/*
 * Holds the details of one installed app: its label, package name, path, icon, size and version
 * name, each set and read through a plain accessor pair. The public timestamp field is read and
 * written directly, with no accessor.
 */
package mtools.appupdate;

import android.graphics.drawable.Drawable;

public class AppInfo {

	private CharSequence appName;
	private String packageName;
	private String path;
	private Drawable icon;
	private long size;
	private String versionName;
	public long timestamp;
	
	public long getSize() {
		return size;
	}
	public CharSequence getAppName() {
		return appName;
	}
	public String getPath() {
		return path;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getPackageName() {
		return packageName;
	}
	
	public String getVersionName(){
		return versionName;
	}

	public void setSize(long size) {
		 this.size = size;
	}
	public void setAppName(CharSequence label) {
		  appName = label ;
	}
	public void setPath(String path) {
		 this.path = path;
	}
	public void setIcon(Drawable icon) {
		 this.icon = icon;
	}
	public void setPackageName(String packageName) {
		 this.packageName = packageName;
	}
	
	public void setVersionName(String versionName){
		 this.versionName = versionName;
	}
	public void setDescription(String desc)
	{

	}
}
