package copy

// "report_element" always sorts first, the other keys alphabetically
class ParamKeyComparator: Comparator<String> {
        /**
         * A null key throws a NullPointerException.
         */
        override fun compare(o1: String?, o2: String?) = when {
            o1 == "report_element" -> -1
            o2 == "report_element" -> 1
            else -> o1!!.compareTo(o2!!)
        }
    }
