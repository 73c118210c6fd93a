package util

/** A new ArrayList holding this collection's elements in order (LifeCircleSeeMoreFragment copies product lists with it). */
fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toCollection(ArrayList())
