/*
 * Logs in by posting the user and password as a form to the auth endpoint, then returns the
 * session_id value found in the reply's Set-Cookie headers.
 */
package br.com.calvedex.controller.syncronization;

import br.com.calvedex.controller.syncronization.download.ImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ServiceResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthUtils {


	public static String getSessionId(ImproveServiceConsumer consumer, String usuario, String senha) {

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("usuario", usuario);
		parameters.put("senha", senha);
		ServiceResponse<?> response = consumer.postFormHttp("auth", parameters);
		List<String> setCookies = response.getHeaders("Set-Cookie");
		// For example "session_id=abc123; Path=/" yields "abc123"; when no header starts with
		// session_id, the login counts as invalid.
		for (String setCookie: setCookies) {
			if(setCookie.startsWith("session_id")) {
				// value between "=" and the first ";" of the cookie header
				return setCookie.substring(setCookie.indexOf("=") + 1, setCookie.indexOf(";"));
			}
		}
		throw new IllegalArgumentException("Usuario ou senha inválidos.");
	}


}
