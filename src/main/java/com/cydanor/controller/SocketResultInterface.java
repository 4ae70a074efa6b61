/*
 * Callback receiving the parsed socket reply, which SocketResultTask passes as null when the
 * request or parsing fails.
 */
package com.cydanor.controller;

import com.cydanor.modal.UserTemplate;

public interface SocketResultInterface {
	void getSocketResult(UserTemplate parseResponse);
}
