package ye

/** The template file (data.json) as Gson reads it: the one template it describes. */
data class TemplateData(val template: Template? = null)
