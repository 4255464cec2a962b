package com.brilatia.aegon.aigc.pages.character.template

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template

/**
 * One template of the template page's grid with its selection state; at most one item of the page
 * is selected at a time.
 */
class CusTemplate(val template: Template, var isSelected: Boolean = false)
