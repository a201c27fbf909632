// Stand-in for Firebase Remote Config's stored config, whose servers can't be reached.
package com.google.firebase.remoteconfig.internal

class b_2
