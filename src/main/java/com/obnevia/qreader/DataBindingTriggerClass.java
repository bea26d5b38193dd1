/*
 * Carries the BindingBuildInfo annotation and has no members of its own.
 */
package com.obnevia.qreader;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
