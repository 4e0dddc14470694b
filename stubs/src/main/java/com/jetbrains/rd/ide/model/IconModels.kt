// Stand-in for the generated protocol model's icon: the rd UI icon model (an icon's size and pixels) under the model's package.
package com.jetbrains.rd.ide.model

typealias IconModel = com.jetbrains.rd.ui.icons.IconModel
