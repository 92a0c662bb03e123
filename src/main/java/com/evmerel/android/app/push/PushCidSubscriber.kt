/*
 * Typed BaseSubscriber for Result<Any> responses that adds no behaviour of its own.
 */
package com.evmerel.android.app.push

import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Result

class PushCidSubscriber : BaseSubscriber<Result<Any>>()
