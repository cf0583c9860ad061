// Stand-in for the GrowingIO SDK's marker annotation that its build plugin puts on instrumented methods.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
