package com.galsarel.app.payment.signing;

/**
 * 支付宝支付结果
 *
 * Reads the raw string PayTask.pay returns: resultStatus={..};memo={..};result={..}.
 * "9000" is paid, "8000" is waiting for confirmation, anything else failed.
 */
public class PayResult {

	private final String rawResult;
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
		parse();
	}

	/**
	 * Reads the status and result out of the raw string; a key that is missing reads as "".
	 */
	public void parse() {
		resultStatus = getValue("resultStatus");
		result = getValue("result");
	}

	private String getValue(String key) {
		if (rawResult == null) {
			return "";
		}
		String prefix = key + "={";
		int begin = -1;
		int from = 0;
		// the key must start the string or follow a ';', so "result" does not match inside
		// "resultStatus"
		while ((from = rawResult.indexOf(prefix, from)) != -1) {
			if (from == 0 || rawResult.charAt(from - 1) == ';') {
				begin = from + prefix.length();
				break;
			}
			from++;
		}
		if (begin == -1) {
			return "";
		}
		int end = rawResult.indexOf("};", begin);
		if (end == -1) {
			end = rawResult.lastIndexOf("}");
		}
		if (end < begin) {
			return "";
		}
		return rawResult.substring(begin, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
