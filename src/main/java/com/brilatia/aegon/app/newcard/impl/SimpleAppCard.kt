/*
 * Offers AppInfoCard under another name and adds no behaviour of its own.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class SimpleAppCard(context: Context, cardDef: CardDef) : AppInfoCard(context, cardDef)
