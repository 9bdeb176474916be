package com.google.android.material.textfield

/** An R8-merged Material listener interface; k_2 is its only implementation and nothing calls it. */
interface x_2
