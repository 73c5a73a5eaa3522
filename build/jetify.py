#!/usr/bin/env python3
"""Points the classes of a library built on the old Android support library at AndroidX, as
Android's own build does for such libraries (SmartRefreshLayout's kernel is one): each class file's
constant pool names are rewritten from the android.support class to its AndroidX one.
Usage: jetify.py CLASS_FILE..."""
import struct
import sys

# Old name -> AndroidX name, for the support classes that the libraries here use.
NAMES = {
    'android/support/annotation/': 'androidx/annotation/',
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/view/': 'androidx/core/view/',
    'android/support/v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
    'android/support/v4/content/': 'androidx/core/content/',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
    'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
    'android/support/design/widget/CoordinatorLayout':
        'androidx/coordinatorlayout/widget/CoordinatorLayout',
}
# Bytes that each constant pool tag takes after it (1 = UTF8, read by its length; 5 and 6 take
# two slots).
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4,
         18: 4, 19: 2, 20: 2}


def rename(text):
    for old in sorted(NAMES, key=len, reverse=True):
        text = text.replace(old, NAMES[old])
    return text


def jetify(path):
    data = open(path, 'rb').read()
    count = struct.unpack('>H', data[8:10])[0]
    out = bytearray(data[:10])
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            raw = data[pos + 3:pos + 3 + length]
            if b'android/support/' in raw:
                raw = rename(raw.decode('ascii')).encode('ascii')
            out += bytes([1]) + struct.pack('>H', len(raw)) + raw
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + SIZES[tag]]
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    out += data[pos:]
    if out != data:
        open(path, 'wb').write(out)


for name in sys.argv[1:]:
    jetify(name)
