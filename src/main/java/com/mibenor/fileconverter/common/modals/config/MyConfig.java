/*
 * Top-level config joining general, dialog, ad and reward sections; each stays null until
 * assigned.
 */
package com.mibenor.fileconverter.common.modals.config;

import com.mibenor.fileconverter.myrewards.Rewards;

public class MyConfig {
    public GenConfig genConfig;

    public DialogConfig dialogConfig;

    public AdConfig adConfig;

    public Rewards rewards;
}
