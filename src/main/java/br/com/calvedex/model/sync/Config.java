/*
 * Persistent record holding an app key and secret, the date of the last download, a remote-update
 * string, device and environment descriptions with an environment version, and a registration
 * timestamp, each reached through a plain getter and setter. Beyond storage it only overrides the
 * two Persistent hooks: getUpdateValues returns null, and getUpdaterClassName names the Realm-side
 * updater class by its fully qualified name.
 */
package br.com.calvedex.model.sync;

import br.com.calvedex.model.core.Persistent;

import java.util.Date;

public class Config extends Persistent {

	private static final long serialVersionUID = 1L;
    private String appSecret;
    private String appKey;
    private Date dateOfLastDownload;
    private String remoteUpdate;
	private String deviceInfo;
	private String environmentInfo;
	/**
	 * Boxed Long, so it is null until setRegistredTimestamp is called.
	 */
	private Long registredTimestamp;
	public Long getRegistredTimestamp() {
		return registredTimestamp;
	}
	public void setRegistredTimestamp(Long registredTimestamp) {
		this.registredTimestamp = registredTimestamp;
	}
	private String environmentVersion;

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public Date getDateOfLastDownload() {
		return dateOfLastDownload;
	}

	public void setDateOfLastDownload(Date dateOfLastDownload) {
		this.dateOfLastDownload = dateOfLastDownload;
	}

	public String getRemoteUpdate() {
		return remoteUpdate;
	}

	public void setRemoteUpdate(String remoteUpdate) {
		this.remoteUpdate = remoteUpdate;
	}

	/**
	 * Retorna a descrição física do dispositivo.
	 *
	 * @return String contendo detalhes do dispositivo
	 */
	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getEnvironmentInfo() {
		return environmentInfo;
	}

	public void setEnvironmentInfo(String environmentInfo) {
		this.environmentInfo = environmentInfo;
	}

	public String getEnvironmentVersion() {
		return environmentVersion;
	}

	public void setEnvironmentVersion(String environmentVersion) {
		this.environmentVersion = environmentVersion;
	}



	@Override
	public Persistent getUpdateValues(Object object) {
		return null;
	}

	@Override
	public String getUpdaterClassName() {
		// Returned as a string rather than a class reference, so renaming or moving that class
		// causes no compile error here and the name must be kept in step by hand.
		return "br.com.calvedex.modelRealm.ConfigUpdater";
	}

}
