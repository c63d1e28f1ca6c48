package com.google.firebase.ktx

/** Stand-in for the Firebase entry point that the ktx extensions hang on. */
object Firebase
