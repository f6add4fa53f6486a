package skeleton.system;

import java.util.Map;

/** Hands a download to the system. */
public interface SystemDownload {
	void download(String url, String name, Map<String, String> headers);
}
