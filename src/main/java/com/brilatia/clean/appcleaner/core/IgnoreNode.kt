package com.brilatia.clean.appcleaner.core

/**
 * Tree data of an entry the user chose to keep out of cleaning; it shows under its id.
 */
class IgnoreNode(val id: String)
