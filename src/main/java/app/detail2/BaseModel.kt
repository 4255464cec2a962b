package app.detail2

import androidx.lifecycle.ViewModel

/** Base of the models behind the sections of the app detail page. */
abstract class BaseModel : ViewModel()
