// Stand-in for Firebase KTX (com.google.firebase.ktx.Firebase, not served here): the receiver of the ktx extension properties.
package com.google.firebase.ktx

object Firebase
